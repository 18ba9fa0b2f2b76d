package app.table;

/**
 * Measures path lengths and distances.
 */
public interface PathMeasure {
}
