package graph.base;

/**
 * A cursor over nodes, read with hasNext.
 */
public interface EdgeCursor2 {
  boolean hasNext();

  void next();

  Node current();
}
