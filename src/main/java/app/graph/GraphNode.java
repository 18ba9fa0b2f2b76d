package app.graph;

/**
 * Marker of a graph node.
 */
public interface GraphNode {
}
