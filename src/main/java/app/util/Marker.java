package app.util;

/**
 * An empty class used only as the ignored parameter type of SafeIterator.
 */
public class Marker {
}
