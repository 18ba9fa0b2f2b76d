package graph.base;

/**
 * A cursor over nodes.
 */
public interface NodeCursor {
  boolean ok();

  boolean hasNext();

  void next();

  Node current();
}
