package io.objectbox;

/** Stand-in for ObjectBox's Transaction: the stand-in store writes through its cursors. */
public class Transaction {
}
