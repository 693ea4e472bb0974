package c.h.a.d;

/** Stand-in for GSYVideoPlayer's VideoOptionModel: one player option. */
public class c_2 {
    public final int category;
    public final String name;
    public final int value;

    public c_2(int category, String name, int value) {
        this.category = category;
        this.name = name;
        this.value = value;
    }
}
