package app.graph;

/**
 * A cursor over nodes.
 */
public interface NodeCursor extends graph.base.NodeCursor {
  boolean ok();

  boolean hasNext();

  void next();

  void advance();

  Node node();

  Node current();
}
