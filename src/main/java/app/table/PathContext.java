package app.table;

/**
 * The surroundings a PathDrawer renders a path in.
 */
public interface PathContext {
}
