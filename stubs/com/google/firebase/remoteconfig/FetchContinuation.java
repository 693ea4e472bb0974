package c.f.b.h;

import c.f.a.a.j.h_2;

import java.util.function.Function;

/** Stand-in for Remote Config's continuation that turns a finished fetch into an empty result. */
public class j {
    public static final Function<Object, h_2<Void>> a = fetched -> h_2.done(null, true);
}
