package graph.base;

/**
 * A cursor over edges.
 */
public interface EdgeCursor {
  boolean ok();

  void next();

  Edge edge();
}
