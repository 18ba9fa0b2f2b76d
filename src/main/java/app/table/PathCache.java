package app.table;

/**
 * Keeps computed paths for reuse.
 */
public interface PathCache {
}
