package b.t;

import c.f.a.a.j.h_2;
import c.f.a.a.j.m;

/** Stand-in for the Play services Tasks statics that the launch config calls under this name. */
public class O {
    /** forResult */
    public static <T> h_2<T> c(T result) {
        return h_2.done(result, true);
    }

    /** Counts the task's end into the counter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void a(h_2 task, m counter) {
        task.a(counter);
    }
}
