package graph.util;

/**
 * Marker of a comparator that orders graph elements.
 */
public interface Ordering {
}
