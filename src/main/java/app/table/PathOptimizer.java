package app.table;

/**
 * Improves a computed path.
 */
public interface PathOptimizer {
}
