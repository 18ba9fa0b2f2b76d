package app.table;

/**
 * Computes the path of a node. Required in every PathSettings.
 */
public interface PathCalculator {
}
