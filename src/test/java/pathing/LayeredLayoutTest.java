package pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import graph.base.ListCell;
import graph.base.PointList;
import graph.geom.Point2;
import java.awt.geom.Rectangle2D;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import layout.edge.EdgeGroupStage;
import org.junit.jupiter.api.Test;

class LayeredLayoutTest {
  private final LayoutGraph g = new LayoutGraph();

  private Node node(double w, double h) {
    Node n = g.createNode();
    g.setSize(n, w, h);
    return n;
  }

  /**
   * Every path but a loop's leaves its source's bottom, enters its target's top and never runs
   * upward; if orthogonal, every segment is axis-parallel.
   */
  private void assertDownward(boolean orthogonal) {
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      PointList path = g.getPath(e);
      Point2 s = (Point2) path.first(), t = (Point2) path.last(), prev = null;
      if (e.isSelfLoop()) {
        continue;
      }
      assertTrue(g.nodeValue(e.source()).contains(s.x, s.y - 0.5) && s.y == g.getY(e.source()) + g.getHeight(e.source()));
      assertTrue(g.nodeValue(e.target()).contains(t.x, t.y) && t.y == g.getY(e.target()));
      for (ListCell c = path.firstCell(); c != null; c = c.next()) {
        Point2 p = (Point2) c.getValue();
        assertTrue(prev == null || p.y >= prev.y && (!orthogonal || p.x == prev.x || p.y == prev.y), e.toString());
        prev = p;
      }
    }
  }

  @Test
  void layersWithoutOverlapsAndSelfLoopAround() {
    Node a = node(40, 30), b = node(60, 30), c = node(30, 50), d = node(40, 30);
    g.createEdge(a, b);
    g.createEdge(a, c);
    g.createEdge(b, d);
    g.createEdge(c, d);
    g.createEdge(a, d);
    Edge loop = g.createEdge(c, c);
    new M().doLayout(g);

    assertTrue(g.getY(a) + 30 < g.getY(b) && g.getCenterY(b) == g.getCenterY(c));
    assertTrue(g.getY(c) + 50 < g.getY(d));
    Node[] all = g.getNodeArray();
    for (int i = 0; i < all.length; i++) {
      for (int j = i + 1; j < all.length; j++) {
        assertFalse(g.nodeValue(all[i]).intersects(g.nodeValue(all[j])));
      }
    }
    assertDownward(true);
    // the loop starts and ends on c's border, and its bends lie outside c
    Rectangle2D box = g.nodeValue(c);
    PointList path = g.getPath(loop);
    for (ListCell cell = path.firstCell(); cell != null; cell = cell.next()) {
      Point2 p = (Point2) cell.getValue();
      boolean end = cell == path.firstCell() || cell.next() == null;
      assertEquals(end, box.intersects(p.x - 0.1, p.y - 0.1, 0.2, 0.2));
    }
  }

  @Test
  void modeZeroKeepsNodesAndRoutesAgain() {
    Node a = node(40, 30), b = node(40, 30), c = node(40, 30);
    g.createEdge(a, b);
    g.createEdge(a, c);
    M m = new M();
    m.doLayout(g);
    g.setLocation(b, g.getX(c) + 100, g.getY(b));
    Rectangle2D[] before = {g.nodeValue(a), g.nodeValue(b), g.nodeValue(c)};
    m.d((byte) 0);
    m.doLayout(g);

    assertEquals(Arrays.asList(before), Arrays.asList(g.nodeValue(a), g.nodeValue(b), g.nodeValue(c)));
    assertDownward(true);
  }

  @Test
  void groupedEdgesShareABundlePointAndComeBack() {
    Node a = node(30, 30), x = node(30, 30), y = node(30, 30), w = node(30, 30);
    Edge ax = g.createEdge(a, x), ay = g.createEdge(a, y);
    g.createEdge(w, y);
    NodeMap groups = new NodeMap();
    groups.set(ax, "G");
    groups.set(ay, "G");
    g.addDataProvider(EdgeGroupStage.SOURCE_GROUP_KEY, groups);
    new M().doLayout(g);

    assertEquals(4, g.nodeCount());
    assertTrue(g.containsEdge(ax) && g.containsEdge(ay) && g.edgeCount() == 3);
    Set shared = new HashSet(Arrays.asList(g.getPath(ax).toArray()));
    shared.retainAll(Arrays.asList(g.getPath(ay).toArray()));
    shared.remove(g.getSourcePoint(ax));
    shared.remove(g.getSourcePoint(ay));
    assertEquals(1, shared.size());
    assertDownward(false);
  }
}
