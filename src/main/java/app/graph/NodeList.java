package app.graph;

/**
 * A list of nodes.
 */
public class NodeList extends ItemList {
  /** A cursor over the nodes. */
  public NodeCursor nodes() {
    return new Cursors.Nodes(firstCell());
  }
}
