package io.objectbox;

/** Stand-in for ObjectBox's Property: its id and the entity field it maps. */
public class Property<T> {
    public final int id;
    public final String name;

    public Property(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }
}
