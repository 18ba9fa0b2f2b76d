package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeMap;
import app.graph.transform.GraphLayouter;
import javax.swing.JComponent;
import org.junit.jupiter.api.Test;

class ModulesTest {
  private final LayoutGraph graph = new LayoutGraph();
  private final JComponent view = new JComponent() {};

  private Node node(double x, double y, double w, double h) {
    Node n = graph.createNode();
    graph.setSize(n, w, h);
    graph.setLocation(n, x, y);
    return n;
  }

  private void assertCenter(Node n, double x, double y) {
    assertEquals(x, graph.getCenterX(n), 1e-9);
    assertEquals(y, graph.getCenterY(n), 1e-9);
  }

  /** Star b-a, b-c, b-d of 30x30 nodes, all at the origin, b with two self-loops, laid out by GRIP; returns the centres. */
  private double[] grip(boolean nodeSizes) {
    LayoutGraph g = new LayoutGraph();
    Node[] n = new Node[4];
    for (int i = 0; i < 4; i++) {
      n[i] = g.createNode();
      g.setSize(n[i], 30, 30);
    }
    g.createEdge(n[0], n[1]);
    g.createEdge(n[1], n[2]);
    g.createEdge(n[1], n[3]);
    g.createEdge(n[1], n[1]);
    g.createEdge(n[1], n[1]);
    grip(g, nodeSizes);
    double[] c = new double[8];
    for (int i = 0; i < 4; i++) {
      c[2 * i] = g.getCenterX(n[i]);
      c[2 * i + 1] = g.getCenterY(n[i]);
    }
    return c;
  }

  /** Lays out the graph by GRIP in deterministic mode, length 80. */
  private void grip(LayoutGraph g, boolean nodeSizes) {
    GripLayout layout = new GripLayout();
    layout.getOptions().set("PREFERRED_EDGE_LENGTH", 80);
    layout.getOptions().set("USE_NODE_SIZES", nodeSizes);
    layout.getOptions().set("DETERMINISTIC_MODE", true);
    layout.start(g, view);
  }

  private static double dist(double[] c, int i, int j) {
    return Math.hypot(c[2 * i] - c[2 * j], c[2 * i + 1] - c[2 * j + 1]);
  }

  @Test
  void gripPlacesNodesAtThePreferredEdgeLengthAndRepeats() {
    double[] c = grip(false);
    for (int i = 0; i < 4; i++) {
      if (i != 1) {
        assertEquals(80, dist(c, 1, i), 12);
      }
      for (int j = 0; j < i; j++) {
        assertTrue(Math.abs(c[2 * i] - c[2 * j]) >= 30 || Math.abs(c[2 * i + 1] - c[2 * j + 1]) >= 30);
      }
    }
    assertEquals(java.util.Arrays.toString(c), java.util.Arrays.toString(grip(false)));
  }

  @Test
  void gripMeasuresBetweenTheNodeDiscsWithNodeSizes() {
    Node[] n = new Node[4];
    int[] sides = {10, 100, 10, 10};
    for (int i = 0; i < 4; i++) {
      n[i] = node(0, 0, sides[i], sides[i]);
      if (i > 0) {
        graph.createEdge(n[i - 1], n[i]);
      }
    }
    grip(graph, true);
    // the gap between the node discs (half diagonals side / sqrt 2) is the preferred length
    for (int i = 1; i < 4; i++) {
      double centres = Math.hypot(graph.getCenterX(n[i]) - graph.getCenterX(n[i - 1]),
          graph.getCenterY(n[i]) - graph.getCenterY(n[i - 1]));
      assertEquals(80, centres - (sides[i] + sides[i - 1]) / Math.sqrt(2), 20);
    }
  }

  @Test
  void gripKeepsACrowdedGridFreeOfOverlaps() {
    for (int sizes = 0; sizes < 2; sizes++) {
      LayoutGraph g = new LayoutGraph();
      Node[] n = new Node[81];
      for (int i = 0; i < 81; i++) {
        n[i] = g.createNode();
        g.setSize(n[i], 30, 30);
        if (i % 9 > 0) {
          g.createEdge(n[i - 1], n[i]);
        }
        if (i >= 9) {
          g.createEdge(n[i - 9], n[i]);
        }
      }
      grip(g, sizes == 1); // nodes as points, then with node sizes (the default)
      for (int i = 0; i < 81; i++) {
        for (int j = 0; j < i; j++) {
          assertTrue(Math.abs(g.getX(n[i]) - g.getX(n[j])) >= 30 || Math.abs(g.getY(n[i]) - g.getY(n[j])) >= 30);
        }
      }
    }
  }

  @Test
  void randomPlacesEveryBoxInsideTheVisibleRectangle() {
    view.setSize(400, 300);
    for (int i = 0; i < 5; i++) {
      node(1000, -500, 30, 30);
    }
    new RandomLayout().start(graph, view);
    for (int i = 0; i < 5; i++) {
      Node n = graph.getNodeArray()[i];
      assertTrue(graph.getX(n) >= 0 && graph.getX(n) + 30 <= 400);
      assertTrue(graph.getY(n) >= 0 && graph.getY(n) + 30 <= 300);
    }
  }

  /** A 20x20 at (0,0), B 20x20 at (100,0), edge A->B bent at (60,30), box centre (60,10), view 100x400. */
  private TransformLayout transform(String operation, Object[] settings, double[] expected) {
    Node a = node(0, 0, 20, 20), b = node(100, 0, 20, 20);
    Edge e = graph.createEdge(a, b);
    graph.getEdgeLayout(e).addPoint(60, 30);
    view.setSize(100, 400);
    TransformLayout layout = new TransformLayout();
    layout.getOptions().set("OPERATION", operation);
    for (int i = 0; i < settings.length; i += 2) {
      layout.getOptions().set((String) settings[i], settings[i + 1]);
    }
    layout.start(graph, view);
    assertCenter(a, expected[0], expected[1]);
    assertCenter(b, expected[2], expected[3]);
    assertEquals(expected[4], graph.getEdgeLayout(e).getPoint(0).x, 1e-9);
    assertEquals(expected[5], graph.getEdgeLayout(e).getPoint(0).y, 1e-9);
    assertEquals(expected[6], graph.getWidth(a), 1e-9);
    return layout;
  }

  @Test
  void transformOperations() {
    transform("MIRROR_ON_X-AXIS", new Object[0], new double[]{10, 10, 110, 10, 60, -10, 20});
    transform("MIRROR_ON_Y-AXIS", new Object[0], new double[]{110, 10, 10, 10, 60, 30, 20});
    transform("ROTATE", new Object[]{"ROTATION_ANGLE", 90}, new double[]{60, -40, 60, 60, 40, 10, 20});
    transform("SCALE", new Object[]{"SCALE_FACTOR", 2.0}, new double[]{-40, 10, 160, 10, 60, 50, 20});
    transform("SCALE", new Object[]{"SCALE_FACTOR", 2.0, "SCALE_NODE_SIZE", true},
        new double[]{-40, 10, 160, 10, 60, 50, 40});
    transform("TRANSLATE", new Object[]{"TRANSLATE_X", 10.0, "TRANSLATE_Y", -5.0},
        new double[]{20, 5, 120, 5, 70, 25, 20});
  }

  @Test
  void bestFitTurnsAFlatDrawingUpright() {
    TransformLayout layout = transform("ROTATE", new Object[]{"APPLY_BEST_FIT_ROTATION", true},
        new double[]{60, -40, 60, 60, 40, 10, 20});
    layout.reset();
    assertTrue(layout.getOptions().getBool("APPLY_BEST_FIT_ROTATION"));
    // the drawing now stands upright: a wide view turns it back, a tall one keeps it
    assertEquals(90, GraphLayouter.findBestFitRotationAngle(graph, 400, 100), 1e-9);
    assertEquals(0, GraphLayouter.findBestFitRotationAngle(graph, 100, 400), 1e-9);
  }

  @Test
  void selectionOnlyMovesTheSelectedNodes() {
    Node c = node(0, 100, 20, 20);
    NodeMap selected = graph.createNodeMap();
    selected.setBool(c, true);
    graph.addDataProvider(GraphLayouter.SELECTED_NODES_KEY, selected);
    transform("TRANSLATE", new Object[]{"TRANSLATE_X", 10.0, "ACT_ON_SELECTION_ONLY", true},
        new double[]{10, 10, 110, 10, 60, 30, 20});
    assertCenter(c, 20, 110);
  }
}
