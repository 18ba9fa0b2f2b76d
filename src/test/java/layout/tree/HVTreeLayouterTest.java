package layout.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeMap;
import app.graph.NotATreeException;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import java.util.Comparator;
import org.junit.jupiter.api.Test;

class HVTreeLayouterTest {
  private final LayoutGraph graph = new LayoutGraph();
  private Node root, a, b;
  private Edge ea, eb;

  /** The tree of the layouter's comments: root 30x20, children 40x20 and 50x60. */
  private void buildTree() {
    root = node(30, 20);
    a = node(40, 20);
    b = node(50, 60);
    ea = graph.createEdge(root, a);
    eb = graph.createEdge(root, b);
  }

  private Node node(double w, double h) {
    Node n = graph.createNode();
    graph.setSize(n, w, h);
    return n;
  }

  private void assertAt(Node n, double x, double y) {
    assertEquals(x, graph.getX(n), 1e-9);
    assertEquals(y, graph.getY(n), 1e-9);
  }

  private void assertBend(Edge e, double x, double y) {
    EdgeLayout el = graph.getEdgeLayout(e);
    assertEquals(1, el.pointCount());
    assertEquals(x, el.getPoint(0).x, 1e-9);
    assertEquals(y, el.getPoint(0).y, 1e-9);
  }

  @Test
  void placesChildrenInARowBelowTheRoot() {
    buildTree();
    new HVTreeLayouter().doLayout(graph);
    assertAt(root, 0, 0);
    assertAt(a, 40, 30);
    assertAt(b, 90, 30);
    assertBend(ea, 60, 10);
    assertBend(eb, 115, 10);
  }

  @Test
  void verticalSubtreeStacksChildren() {
    buildTree();
    NodeMap orientation = graph.createNodeMap();
    orientation.set(root, HVTreeLayouter.VERTICAL_SUBTREE_KEY);
    orientation.set(a, HVTreeLayouter.HORIZONTAL_SUBTREE_KEY);
    orientation.set(b, HVTreeLayouter.HORIZONTAL_SUBTREE_KEY);
    graph.addDataProvider(HVTreeLayouter.SUBTREE_ORIENTATION_KEY, orientation);
    new HVTreeLayouter().doLayout(graph);
    assertAt(a, 40, 30);
    assertAt(b, 40, 60);
    assertBend(ea, 15, 40);
    assertBend(eb, 15, 90);
  }

  @Test
  void siblingsMakeRoomForWholeSubtrees() {
    buildTree();
    Node a1 = node(20, 20), a2 = node(20, 20), a11 = node(20, 20);
    graph.createEdge(a, a1);
    graph.createEdge(a, a2);
    graph.createEdge(a1, a11);
    NodeMap orientation = graph.createNodeMap();
    for (Node n : graph.getNodeArray()) {
      orientation.set(n, n == root || n == a1 ? HVTreeLayouter.VERTICAL_SUBTREE_KEY : HVTreeLayouter.HORIZONTAL_SUBTREE_KEY);
    }
    graph.addDataProvider(HVTreeLayouter.SUBTREE_ORIENTATION_KEY, orientation);
    new HVTreeLayouter().doLayout(graph);
    // a2 right of a1's subtree, b below a's subtree
    assertAt(a2, 150, 60);
    assertAt(b, 40, 120);
  }

  @Test
  void comparatorOrdersChildren() {
    buildTree();
    HVTreeLayouter layouter = new HVTreeLayouter();
    layouter.setComparator(new Comparator() {
      public int compare(Object o1, Object o2) {
        return Double.compare(graph.getWidth(((Edge) o2).target()), graph.getWidth(((Edge) o1).target()));
      }
    });
    layouter.doLayout(graph);
    assertAt(b, 40, 30);
    assertAt(a, 100, 30);
  }

  @Test
  void rejectsGraphsThatAreNotTrees() {
    buildTree();
    graph.createEdge(a, b);
    assertThrows(NotATreeException.class, () -> new HVTreeLayouter().doLayout(graph));
    assertThrows(NotATreeException.class, () -> new HVTreeLayouter().doLayout(new LayoutGraph()));
  }

  @Test
  void extraEdgesComeBackWithEmptyPaths() {
    buildTree();
    Edge loop = graph.createEdge(a, a);
    Edge twin = graph.createEdge(root, a);
    new HVTreeLayouter().doLayout(graph);
    assertEquals(4, graph.edgeCount());
    assertEquals(0, graph.getEdgeLayout(loop).pointCount());
    assertEquals(0, graph.getEdgeLayout(twin).pointCount());
    assertAt(b, 90, 30);
  }
}
