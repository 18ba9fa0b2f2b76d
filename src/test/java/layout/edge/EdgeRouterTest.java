package layout.edge;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import graph.base.PointList;
import graph.geom.Point2;
import java.util.HashSet;
import org.junit.jupiter.api.Test;

class EdgeRouterTest {
  private final LayoutGraph g = new LayoutGraph();
  private final LabelDataProvider data = new LabelDataProvider();
  private final LayerList layers = new LayerList();
  private final Node s = g.createNode();

  /** A grouped flexible edge with the path; the target sits below its last point. */
  private Edge edge(double... xy) {
    Node t = g.createNode();
    g.setCenter(t, xy[xy.length - 2], xy[xy.length - 1] + 15);
    data.nodes.put(t, new MutablePortDescriptor(layers.getLayer(1)));
    Edge e = g.createEdge(s, t);
    data.edges.put(e, new PortPair("G", null, false, new EdgeStyle(5 * Math.sqrt(2), PortInfo.UNIT_INFO)));
    PointList path = new PointList();
    for (int i = 0; i < xy.length; i += 2) {
      path.add(new Point2(xy[i], xy[i + 1]));
    }
    g.setPath(e, path);
    return e;
  }

  private void assertPath(Edge e, double... xy) {
    Object[] path = g.getPath(e).toArray();
    assertEquals(xy.length / 2, path.length);
    for (int i = 0; i < path.length; i++) {
      assertEquals(xy[2 * i], ((Point2) path[i]).x, 1e-9);
      assertEquals(xy[2 * i + 1], ((Point2) path[i]).y, 1e-9);
    }
  }

  @Test
  void processAllEdgesCutsTheCornersOfSteps() {
    layers.insertLayer((byte) 1, 0);
    layers.insertLayer((byte) 1, 1);
    g.setCenter(s, 0, -15);
    data.nodes.put(s, new MutablePortDescriptor(layers.getLayer(0)));
    Edge step = edge(0, 0, 0, 100, 40, 100, 40, 200);
    Edge run = edge(0, 0, 0, 100, 20, 100, 40, 100);
    Edge rise = edge(0, 0, 0, 100, 40, 100, 40, 60);

    new EdgeRouter().processAllEdges(g, data, new HashSet(), base -> base);

    assertPath(step, 0, 0, 0, 95, 5, 100, 35, 100, 40, 105, 40, 200);
    // the middle of a horizontal run is dropped, the corner kept
    assertPath(run, 0, 0, 0, 100, 40, 100);
    // a step that does not descend after its horizontal run keeps both corners
    assertPath(rise, 0, 0, 0, 100, 40, 100, 40, 60);
  }
}
