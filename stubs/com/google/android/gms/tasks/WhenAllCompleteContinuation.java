package c.f.a.a.j;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Stand-in for Play services' continuation that hands on the watched tasks. */
public class G {
    final List<Object> results = new ArrayList<>();

    public G(Collection<?> tasks) {
        results.addAll(tasks);
    }
}
