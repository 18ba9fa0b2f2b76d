package graph.base;

/**
 * An edge as the routing code sees it.
 */
public interface Edge {
  Node source();

  Node target();

  /** The next edge in the source's out-edge list, or null. */
  Edge nextOutEdge();

  /** The next edge in the target's in-edge list, or null. */
  Edge nextInEdge();

  boolean isSelfLoop();

  /** The index in the graph's edge list. */
  int index();

  /** The owning graph. */
  Object graph();
}
