package io.objectbox;

import io.objectbox.internal.CursorFactory;

/** Stand-in for ObjectBox's EntityInfo: an entity's class, properties and cursor factory. */
public interface EntityInfo<T> {
    /**
     * Lacks getIdProperty and ObjectBox's other EntityInfo methods.
     */
    Class<T> getEntityClass();

    Property<T>[] getAllProperties();

    CursorFactory<T> getCursorFactory();
}
