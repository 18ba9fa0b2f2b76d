package app.table;

/**
 * Accepts or rejects a finished path.
 */
public interface PathValidator {
}
