package app.table;

/**
 * Supplies the raw path a route starts from.
 */
public interface PathProvider {
}
