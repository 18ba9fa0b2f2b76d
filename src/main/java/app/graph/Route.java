package app.graph;

/**
 * The points of a route.
 */
public class Route extends ItemList {
}
