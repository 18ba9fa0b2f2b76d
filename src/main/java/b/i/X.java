package b.i;

/**
 * Marker of a label in the layout factory.
 */
public interface X {
}
