package app.table;

/**
 * Places the labels along a path.
 */
public interface Label {
}
