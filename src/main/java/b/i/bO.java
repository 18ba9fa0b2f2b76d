package b.i;

/**
 * Marker of a group in the layout factory.
 */
public interface bO {
}
