package app.table;

/**
 * Resolves path references to their targets.
 */
public interface PathResolver {
}
