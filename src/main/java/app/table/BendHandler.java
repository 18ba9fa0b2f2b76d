package app.table;

/**
 * Places and adjusts the bends of a path. Required in every PathSettings.
 */
public interface BendHandler {
}
