package app.table;

/**
 * Handles user edits of a path.
 */
public interface PathHandler {
}
