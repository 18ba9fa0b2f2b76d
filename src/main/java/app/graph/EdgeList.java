package app.graph;

/**
 * A list of edges.
 */
public class EdgeList extends ItemList {
  public Edge pop() {
    return (Edge) super.pop();
  }

  /** A cursor over the edges. */
  public EdgeCursor edges() {
    return new Cursors.Edges(firstCell());
  }
}
