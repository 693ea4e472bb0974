package c.f.a.a.j;

/** Stand-in for Play services' OnCompleteListener under the name the app uses. */
public interface c_2<T> {
    void a(h_2<T> task);
}
