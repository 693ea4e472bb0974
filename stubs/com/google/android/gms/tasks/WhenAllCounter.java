package c.f.a.a.j;

/** Stand-in for Play services' counter that completes one task when all the tasks it watches end. */
public class m implements c_2<Object> {
    int remaining;
    final E<Void> result;

    public m(int count, E<Void> result) {
        this.remaining = count;
        this.result = result;
    }

    @Override
    public void a(h_2<Object> task) {
        if (--remaining == 0) result.a((Void) null);
    }
}
