package app.layout;

import static app.layout.grouping.GroupingKeys.GROUP_FLAG;
import static app.layout.grouping.GroupingKeys.NODE_ID;
import static app.layout.grouping.GroupingKeys.PARENT_ID;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.layout.grouping.GroupingInfo;
import graph.base.PointList;
import graph.geom.Point2;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class GraphModelTest {
  private final LayoutGraph graph = new LayoutGraph();
  private final List kinds = new ArrayList();
  private final Node a = graph.createNode();
  private final Node b = graph.createNode();
  private final Node c = graph.createNode();
  private final Edge e1 = graph.createEdge(a, b);
  private final Edge e2 = graph.createEdge(a, c);

  private List ids(NodeCursor nc) {
    List l = new ArrayList();
    for (; nc.ok(); nc.next()) {
      l.add(nc.node());
    }
    return l;
  }

  @Test
  void removalAndReinsertionFireEventsAndRenumber() {
    graph.addGraphListener(new GraphListener() {
      public void onGraphEvent(GraphEvent ev) {
        kinds.add(ev.getKind());
      }
    });
    assertEquals(2, a.outDegree());
    assertSame(e2, e1.nextOutEdge());
    assertSame(e2, a.edgeTo(c));
    graph.removeNode(a);
    assertEquals(List.of(5, 5, 3), kinds);
    assertEquals(2, graph.nodeCount());
    assertEquals(0, graph.edgeCount());
    assertEquals(0, b.id());
    assertFalse(graph.containsNode(a));
    graph.reinsertNode(a);
    graph.reinsertEdge(e1);
    assertEquals(List.of(5, 5, 3, 6, 7), kinds);
    assertEquals(2, a.id());
    assertSame(e1, b.firstInEdge());
    assertEquals(1, b.inDegree());
  }

  @Test
  void dataProvidersAndMaps() {
    NodeMap m = graph.createNodeMap();
    m.set(a, "x");
    m.setDouble(b, 2.5);
    assertEquals("x", m.get(a));
    assertEquals(0, m.getDouble(c));
    assertFalse(m.getBool(c));
    graph.addDataProvider("K", m);
    assertSame(m, graph.getDataProvider("K"));
    graph.disposeNodeMap(m);
    assertNull(graph.getDataProvider("K"));
    assertEquals(0, m.getDouble(b));
  }

  @Test
  void groupingFromIdProviders() {
    Node g = c;
    NodeMap id = graph.createNodeMap();
    NodeMap parent = graph.createNodeMap();
    NodeMap group = graph.createNodeMap();
    id.set(g, "g");
    id.set(a, "a");
    id.set(b, "b");
    parent.set(a, "g");
    parent.set(b, "g");
    group.setBool(g, true);
    graph.addDataProvider(NODE_ID, id);
    graph.addDataProvider(PARENT_ID, parent);
    graph.addDataProvider(GROUP_FLAG, group);
    assertTrue(GroupingInfo.isGrouped(graph));
    GroupingInfo info = new GroupingInfo(graph);
    assertTrue(info.isGroupNode(g));
    assertEquals(List.of(a, b), ids(info.getChildren(g).nodes()));
    assertSame(info.getRoot(), info.getParent(g));
    NodeList all = info.getDescendants(info.getRoot());
    assertEquals(List.of(g, a, b), ids(all.nodes()));
  }

  @Test
  void hidersRemoveAndRestoreNodes() {
    NodeHider hider = new NodeHider(graph);
    hider.hide(a);
    assertEquals(2, graph.nodeCount());
    assertEquals(0, graph.edgeCount());
    hider.unhideAll();
    assertEquals(3, graph.nodeCount());
    assertEquals(2, graph.edgeCount());

    NodeMap part = graph.createNodeMap();
    part.set(a, "p");
    part.set(b, "p");
    part.set(c, "q");
    PartitionHider partitions = new PartitionHider(graph, part);
    partitions.showPartition("p");
    assertEquals(java.util.Set.of(a, b), new java.util.HashSet(ids(graph.nodes())));
    partitions.showPartition("q");
    assertEquals(List.of(c), ids(graph.nodes()));
    partitions.unhideAll();
    assertEquals(3, graph.nodeCount());
    assertEquals(2, graph.edgeCount());
  }

  @Test
  void endPointsAreRelativeToTheNodeCentre() {
    graph.setLocation(a, 10, 20);
    graph.setSize(a, 30, 40);
    graph.setLocation(b, 100, 20);
    graph.getEdgeLayout(e1).setSourcePoint(new Point2(0, -20));
    assertEquals(new Point2(25, 20), graph.getSourcePoint(e1));
    graph.getEdgeLayout(e1).addPoint(60, 0);
    PointList path = graph.getPath(e1);
    assertEquals(3, path.size());
    assertEquals(new Point2(115, 35), path.last());
    graph.setLocation(b, 200, 20);
    graph.setPath(e1, path);
    assertEquals(new Point2(-100, 0), graph.weightB(e1));
    assertEquals(new Point2(60, 0), graph.getEdgeLayout(e1).getPoint(0));
    graph.getEdgeLayout(e1).setTargetPoint(new Point2(0, -15));
    assertEquals(-15, graph.weightB(e1).y, 1e-9);
    assertEquals(new Point2(215, 20), graph.getTargetPoint(e1));
  }
}
