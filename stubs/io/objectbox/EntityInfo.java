package io.objectbox;

/** Stand-in for ObjectBox's EntityInfo: an entity's class, properties and cursor factory. */
public interface EntityInfo<T> {
    Class<T> getEntityClass();

    d.b.f_2<T>[] getAllProperties();

    d.b.b.a_2<T> getCursorFactory();
}
