package app.table;

/**
 * Drops path candidates that do not fit.
 */
public interface PathFilter {
}
