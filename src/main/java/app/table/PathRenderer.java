package app.table;

/**
 * Turns a path into its painted form.
 */
public interface PathRenderer {
}
