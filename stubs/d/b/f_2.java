package d.b;

/** Stand-in for ObjectBox's Property: its id (field and method a) and the entity field it maps. */
public class f_2<T> {
    public final int a;
    public final String name;

    public f_2(int id, String name) {
        this.a = id;
        this.name = name;
    }

    /** getId */
    public int a() {
        return a;
    }
}
