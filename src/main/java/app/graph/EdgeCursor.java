package app.graph;

/**
 * A cursor over edges.
 */
public interface EdgeCursor extends graph.base.EdgeCursor {
  boolean ok();

  boolean hasNext();

  boolean isValid();

  void next();

  void advance();

  /** Back to the first edge. */
  void reset();

  Edge current();

  Edge edge();
}
