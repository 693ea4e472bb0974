package app.model;

/** Event that asks a playing detail or channel page to move its video into the floating window. */
public class EmptyModel {
}
