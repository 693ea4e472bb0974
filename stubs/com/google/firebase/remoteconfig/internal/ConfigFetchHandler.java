package c.f.a.a.g.e;

import c.f.a.a.j.h_2;
import c.f.b.h.a_2;

import java.util.concurrent.Executor;

/** Stand-in for Remote Config's fetch handler: a fetch reads the local config file. */
public class ib {
    final a_2 client;
    public final a_2.Cache j = new a_2.Cache();
    public final Executor g = Runnable::run;

    public ib(a_2 client) {
        this.client = client;
    }

    /** fetch */
    public h_2<Object> a(boolean developerMode, long minimumInterval, h_2<?> cached) {
        j.values.clear();
        j.values.putAll(client.load());
        return h_2.done(j.values, true);
    }
}
