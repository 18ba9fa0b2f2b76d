package app.graph;

/**
 * Debug counters.
 */
public class GraphStats {
    /** Number of layout runs counted in debug mode. */
    public static int count;
}
