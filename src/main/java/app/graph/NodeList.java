package app.graph;

/**
 * A list of nodes.
 */
public class NodeList extends ItemList {
  public NodeList() {
  }

  /** A list of the nodes the cursor yields. */
  public NodeList(NodeCursor cursor) {
    for (; cursor.ok(); cursor.next()) {
      add(cursor.node());
    }
  }

  /** A cursor over the nodes. */
  public NodeCursor nodes() {
    return new Cursors.Nodes(firstCell());
  }
}
