package layout.tree;

import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/**
 * The root and leaves of a tree graph.
 */
class TreeStructure {
  private Node root;

  TreeStructure(LayoutGraph graph) {
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (nc.node().inDegree() == 0) {
        root = nc.node();
        break;
      }
    }
  }

  /** The node without in-edges. */
  Node getRoot() {
    return root;
  }

  boolean isLeaf(Node node) {
    return node.outDegree() == 0;
  }
}
