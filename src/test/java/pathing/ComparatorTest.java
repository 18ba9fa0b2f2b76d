package pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import graph.geom.Point2;
import graph.layout.LabelConstraint;
import graph.layout.PortConstraint;
import graph.layout.SideKeys;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class ComparatorTest {
  private final LayoutGraph g = new LayoutGraph();
  private final Node n1 = g.createNode(), n2 = g.createNode(), n3 = g.createNode();
  private final NodeMap values = new NodeMap(), sources = new NodeMap(), targets = new NodeMap();

  private int compare(byte mode, Object o1, Object o2) {
    return new OrderingComparator(values, mode).compare(o1, o2);
  }

  @Test
  void orderingComparatorModes() {
    values.setDouble(n1, 1);
    values.setDouble(n2, 2);
    values.setDouble(n3, 3);
    Edge e1 = g.createEdge(n1, n2), e2 = g.createEdge(n3, n2), e3 = g.createEdge(n2, n1);
    // top source ends with offsets 200 and -15 weigh 0.12 and 0.0985
    g.getEdgeLayout(e1).setSourcePoint(new Point2(0, 200));
    g.getEdgeLayout(e2).setSourcePoint(new Point2(0, -15));
    sources.set(e1, LabelConstraint.of((byte) 2));
    sources.set(e2, LabelConstraint.of((byte) 2));
    // bottom target ends with x offsets 10 and -10 weigh -0.301 and -0.299
    g.getEdgeLayout(e1).setTargetPoint(new Point2(10, 0));
    g.getEdgeLayout(e2).setTargetPoint(new Point2(-10, 0));
    targets.set(e1, LabelConstraint.of((byte) 8));
    targets.set(e2, LabelConstraint.of((byte) 8));
    g.addDataProvider(SideKeys.SOURCE_SIDE, sources);
    g.addDataProvider(SideKeys.TARGET_SIDE, targets);

    assertTrue(compare(OrderingComparator.MODE_THIRD, n1, n3) < 0);
    // first: target value, then the source weight, before the source value
    assertTrue(compare(OrderingComparator.MODE_FIRST, e3, e1) < 0);
    assertTrue(compare(OrderingComparator.MODE_FIRST, e2, e1) < 0);
    // second: source value first
    assertTrue(compare(OrderingComparator.MODE_SECOND, e1, e2) < 0);
    assertTrue(compare(OrderingComparator.MODE_FOURTH, e1, e2) < 0);
    assertTrue(compare(OrderingComparator.MODE_FIFTH, e2, e1) < 0);
    assertThrows(IllegalStateException.class, () -> compare((byte) 9, n1, n2));
  }

  @Test
  void fallbackComparatorPutsFreeEndsFirst() {
    Edge free1 = g.createEdge(n1, n2), fixed = g.createEdge(n2, n3), none = g.createEdge(n3, n1);
    Edge free2 = g.createEdge(n1, n3);
    targets.set(free1, PortConstraint.create((byte) 1, true));
    targets.set(free2, PortConstraint.create((byte) 4, true));
    targets.set(fixed, LabelConstraint.of((byte) 2));
    g.addDataProvider(SideKeys.TARGET_SIDE, targets);
    FallbackComparator cmp = new FallbackComparator(new PathRouter(g), (a, b) -> -5, (a, b) -> 5);

    assertEquals(-1, cmp.compare(free1, fixed));
    assertEquals(1, cmp.compare(none, free2));
    assertEquals(5, cmp.compare(free1, free2));
    assertEquals(-5, cmp.compare(fixed, none));
  }

  @Test
  void edgeOrderComparatorKeysInTurn() {
    Edge[] e = new Edge[7];
    for (int i = 0; i < e.length; i++) {
      e[i] = g.createEdge(i == 3 ? n2 : n1, n3);
    }
    RoutingModel m = new RoutingModel(7, 3);
    m.rank[0] = 1;
    m.lane[1] = 2;
    m.lane[2] = 1;
    m.lane[4] = -1;
    m.nodeOrder[n1.id()] = 1;
    m.span[5] = m.span[6] = 2;
    m.bend[6] = 3;
    List sorted = new ArrayList(Arrays.asList(e));
    Collections.sort(sorted, new EdgeOrderComparator(m));

    assertEquals(Arrays.asList(e[2], e[1], e[3], e[4], e[6], e[5], e[0]), sorted);
  }
}
