package app.layout.force;

import static app.layout.grouping.GroupingKeys.GROUP_FLAG;
import static app.layout.grouping.GroupingKeys.NODE_ID;
import static app.layout.grouping.GroupingKeys.PARENT_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Node;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import java.time.Duration;
import org.junit.jupiter.api.Test;

class GroupingTest {
  private final LayoutGraph g = new LayoutGraph();

  private Node node(double x, double y, double w, double h) {
    Node v = g.createNode();
    g.setSize(v, w, h);
    g.setLocation(v, x, y);
    return v;
  }

  @Test
  void fixedGroupKeepsContentInsideAndOthersOutside() {
    Node group = node(100, 50, 200, 100);
    Node a = node(135, 85, 30, 30);
    Node b = node(235, 85, 30, 30);
    Node c = node(185, 85, 30, 30);
    g.createEdge(c, a);
    NodeMap ids = g.createNodeMap();
    NodeMap parents = g.createNodeMap();
    NodeMap flags = g.createNodeMap();
    NodeMap fixed = g.createNodeMap();
    Node[] all = {group, a, b, c};
    for (int i = 0; i < 4; i++) {
      ids.set(all[i], "n" + i);
    }
    parents.set(a, "n0");
    parents.set(b, "n0");
    flags.setBool(group, true);
    fixed.setBool(group, true);
    g.addDataProvider(NODE_ID, ids);
    g.addDataProvider(PARENT_ID, parents);
    g.addDataProvider(GROUP_FLAG, flags);
    g.addDataProvider(FixedGroupingFeature.FIXED_GROUP_KEY, fixed);
    Layouter l = new Layouter();
    new OrganicLayouter().configure(l);
    new FixedGroupingFeature().configure(l);
    // Incremental updates on the same layouter must not replay the group layouter's hiding as changes.
    g.addGraphListener(new GraphChangeListener(l, g));
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> l.doLayout(g));
    assertEquals("4 1", g.nodeCount() + " " + g.edgeCount());
    assertEquals("100.0 50.0", g.getX(group) + " " + g.getY(group));
    for (int i = 1; i < 3; i++) {
      assertTrue(g.getX(all[i]) >= 105 && g.getX(all[i]) + 30 <= 295, "x " + i);
      assertTrue(g.getY(all[i]) >= 55 && g.getY(all[i]) + 30 <= 145, "y " + i);
    }
    assertTrue(g.getX(c) + 30 < 91 || g.getX(c) > 309 || g.getY(c) + 30 < 41 || g.getY(c) > 159);
    assertTrue(l.storedSteps.isEmpty());
    assertNull(g.getDataProvider(SpatialIndexStage.GRID_KEY));
  }

  @Test
  void boxConstraintPushesInsideOrOutside() {
    NodeRef r = new NodeRef(node(0, 0, 30, 40));
    r.setRadius(25);
    VertexState state = new VertexState(null, new LayoutSettings());
    state.setTemperature(0.5);
    InnerBox box = new InnerBox(0, 0, 200, 100, 10);
    BoxConstraint inside = new BoxConstraint(box, BoxConstraint.INSIDE, 0, 1);
    inside.setStrength(2);
    assertEquals("0.0 0.0", push(inside, r, state, 100, 50));
    // The disc must stay 10 inside the box: centre x at least 35, so 20 short gives 2 * 20 / 10.
    assertEquals("4.0 -1.0", push(inside, r, state, 15, 70));
    BoxConstraint late = new BoxConstraint(box, BoxConstraint.INSIDE, 0.6, 1);
    assertEquals("0.0 0.0", push(late, r, state, 15, 70));
    BoxConstraint outside = new BoxConstraint(new OuterBox(0, 0, 200, 100, 10), BoxConstraint.OUTSIDE, 0, 1);
    assertEquals("0.0 -0.8", push(outside, r, state, 100, 8));
    assertEquals("0.0 0.0", push(outside, r, state, 100, -20));
    outside.setMode(BoxConstraint.EXCLUSIVE);
    assertEquals("0.0 -0.5", push(outside, r, state, 100, -20));
  }

  private String push(ForceKernel k, NodeRef r, VertexState state, double x, double y) {
    r.position.setXYZ(x, y, 0);
    Vector3 v = k.computeForce(r, state, new Vector3F());
    return v.getX() + 0.0 + " " + (v.getY() + 0.0);
  }
}
