package pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingKeys;
import graph.base.ListCell;
import graph.base.PointList;
import graph.geom.Point2;
import graph.layout.PortConstraint;
import graph.layout.SideKeys;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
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

  /** No axis-parallel segment of one path crosses one of another path. */
  private void assertNoCrossing() {
    List segs = new ArrayList();
    for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
      Object[] p = g.getPath(ec.edge()).toArray();
      for (int i = 1; i < p.length; i++) {
        segs.add(new Object[] {ec.edge(), p[i - 1], p[i]});
      }
    }
    for (int i = 0; i < segs.size(); i++) {
      for (int j = 0; j < segs.size(); j++) {
        Object[] h = (Object[]) segs.get(i), v = (Object[]) segs.get(j);
        Point2 h1 = (Point2) h[1], h2 = (Point2) h[2], v1 = (Point2) v[1], v2 = (Point2) v[2];
        assertFalse(h[0] != v[0] && h1.y == h2.y && v1.x == v2.x
            && (v1.x - h1.x) * (v1.x - h2.x) < 0 && (h1.y - v1.y) * (h1.y - v2.y) < 0, h[0] + " crosses " + v[0]);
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
    new LayeredLayouter().doLayout(g);

    assertTrue(g.getY(a) + 30 < g.getY(b) && g.getCenterY(b) == g.getCenterY(c));
    assertTrue(g.getY(c) + 50 < g.getY(d));
    Node[] all = g.getNodeArray();
    for (int i = 0; i < all.length; i++) {
      for (int j = i + 1; j < all.length; j++) {
        assertFalse(g.nodeValue(all[i]).intersects(g.nodeValue(all[j])));
      }
    }
    assertDownward(true);
    assertNoCrossing();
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
  void loopsNestAndAFreeEndKeepsItsPort() {
    Node n = node(40, 30);
    Edge around = g.createEdge(n, n), corner = g.createEdge(n, n), free = g.createEdge(n, n);
    NodeMap sources = new NodeMap(), targets = new NodeMap();
    sources.set(around, PortConstraint.create((byte) 8, false));
    targets.set(around, PortConstraint.create((byte) 2, false));
    sources.set(corner, PortConstraint.create((byte) 8, false));
    targets.set(corner, PortConstraint.create((byte) 1, false));
    targets.set(free, PortConstraint.create((byte) 8, true));
    g.addDataProvider(SideKeys.SOURCE_SIDE, sources);
    g.addDataProvider(SideKeys.TARGET_SIDE, targets);
    g.getEdgeLayout(free).setTargetPoint(new Point2(-20, 5));
    new LayeredLayouter().doLayout(g);

    assertNoCrossing();
    Point2 end = g.getTargetPoint(free);
    assertEquals(g.getX(n), end.x);
    assertEquals(g.getCenterY(n) + 5, end.y);
  }

  @Test
  void groupMembersKeepTheirOrder() {
    Node p = node(30, 30), q = node(30, 30), u = node(30, 30), v = node(30, 30);
    Node[] groupOf = {g.createNode(), g.createNode()};
    g.createEdge(q, u);
    g.createEdge(p, v);
    NodeMap ids = new NodeMap(), parents = new NodeMap(), flags = new NodeMap();
    for (Node n : g.getNodeArray()) {
      ids.set(n, n);
      parents.set(n, n == p || n == q ? groupOf[0] : n == u || n == v ? groupOf[1] : null);
      flags.setBool(n, n == groupOf[0] || n == groupOf[1]);
    }
    g.addDataProvider(GroupingKeys.NODE_ID, ids);
    g.addDataProvider(GroupingKeys.PARENT_ID, parents);
    g.addDataProvider(GroupingKeys.GROUP_FLAG, flags);
    new LayeredLayouter().doLayout(g);

    // both groups keep their members' order, though the edges then cross
    assertTrue(g.getX(p) < g.getX(q) && g.getX(u) < g.getX(v));
  }

  @Test
  void modeZeroKeepsNodesAndRoutesAgain() {
    Node a = node(40, 30), b = node(40, 30), c = node(40, 30);
    g.createEdge(a, b);
    g.createEdge(a, c);
    LayeredLayouter m = new LayeredLayouter();
    m.doLayout(g);
    g.setLocation(b, g.getX(c) + 100, g.getY(b));
    Rectangle2D[] before = {g.nodeValue(a), g.nodeValue(b), g.nodeValue(c)};
    m.setMode((byte) 0);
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
    new LayeredLayouter().doLayout(g);

    assertEquals(4, g.nodeCount());
    assertTrue(g.containsEdge(ax) && g.containsEdge(ay) && g.edgeCount() == 3);
    assertEquals(1, shared(ax, ay).size());
    assertDownward(false);
  }

  @Test
  void edgesOfATargetGroupMeetAtOnePoint() {
    Node a = node(30, 30), b = node(30, 30), t = node(30, 30);
    Edge at = g.createEdge(a, t), bt = g.createEdge(b, t);
    NodeMap groups = new NodeMap();
    groups.set(at, "G");
    groups.set(bt, "G");
    g.addDataProvider(EdgeGroupStage.TARGET_GROUP_KEY, groups);
    new LayeredLayouter().doLayout(g);

    assertEquals(1, shared(at, bt).size());
    // the steps towards the bundle point have their corners cut
    assertTrue(slanted(at) && slanted(bt));
    assertDownward(false);
  }

  /** True if a segment of the edge's path runs slantwise. */
  private boolean slanted(Edge e) {
    Object[] p = g.getPath(e).toArray();
    for (int i = 1; i < p.length; i++) {
      if (((Point2) p[i]).x != ((Point2) p[i - 1]).x && ((Point2) p[i]).y != ((Point2) p[i - 1]).y) {
        return true;
      }
    }
    return false;
  }

  /** The points both paths pass through, other than their ends. */
  private Set shared(Edge e, Edge f) {
    Set shared = new HashSet(Arrays.asList(g.getPath(e).toArray()));
    shared.retainAll(Arrays.asList(g.getPath(f).toArray()));
    shared.removeAll(Arrays.asList(g.getSourcePoint(e), g.getSourcePoint(f), g.getTargetPoint(e), g.getTargetPoint(f)));
    return shared;
  }

  @Test
  void modeZeroTakesTheLayersFromAf() {
    Node a = node(40, 30), b = node(40, 30);
    Edge ab = g.createEdge(a, b);
    g.setLocation(b, 100, 0);
    NodeMap layers = new NodeMap();
    layers.setDouble(a, 0);
    layers.setDouble(b, 0);
    g.addDataProvider(LayeredLayouter.LAYER_KEY, layers);
    LayeredLayouter m = new LayeredLayouter();
    m.setMode((byte) 0);
    m.doLayout(g);

    // one layer: the edge runs from bottom to bottom through the channel below
    assertEquals(30, g.getSourcePoint(ab).y);
    assertEquals(30, g.getTargetPoint(ab).y);
  }
}
