package c.f.a.a.j;

/** Stand-in for Play services' task that is completed from outside. */
public class E<T> extends h_2<T> {
    public void a(T result) {
        finish(result, true);
    }
}
