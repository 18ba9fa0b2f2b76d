package app.graph;

/**
 * A cursor over nodes.
 */
public interface NodeCursor extends EdgeCursor2, graph.base.NodeCursor, graph.base.EdgeCursor2 {
  boolean ok();

  boolean hasNext();

  void next();

  void advance();

  Node node();

  Node current();
}
