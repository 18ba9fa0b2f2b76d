package app.table;

/**
 * A node whose path a PathDrawer renders.
 */
public interface PathNode {
}
