package graph.base;

/**
 * A node as the routing code sees it.
 */
public interface Node {
  Edge firstOutEdge();

  Edge firstInEdge();

  /** The first out-edge to the given node, or null. */
  Edge edgeTo(Node other);

  /** The first in-edge from the given node, or null. */
  Edge edgeFrom(Node other);

  /** The index in the graph's node list. */
  int id();

  /** Whether the node belongs to its graph. */
  boolean isActive();
}
