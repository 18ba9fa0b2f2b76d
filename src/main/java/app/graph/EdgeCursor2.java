package app.graph;

/**
 * A cursor over graph nodes.
 */
public interface EdgeCursor2 {
  boolean ok();

  void next();

  GraphNode node();
}
