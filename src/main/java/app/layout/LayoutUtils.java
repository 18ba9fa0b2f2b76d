package app.layout;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import graph.geom.Point2;
import java.awt.geom.Rectangle2D;

/**
 * Helpers on layout graphs.
 */
public class LayoutUtils {
  /** Every edge gets no bends and end points at the node centres. */
  public static void resetPaths(LayoutGraph graph) {
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      resetPath(graph.getEdgeLayout(ec.edge()));
    }
  }

  /** No bends, end points at the node centres. */
  public static void resetPath(EdgeLayout el) {
    el.clearPoints();
    el.setSourcePoint(new Point2(0, 0));
    el.setTargetPoint(new Point2(0, 0));
  }

  /** The union of the node boxes; with paths, also the end points and bends of the edges. */
  public static Rectangle2D boundingBox(LayoutGraph graph, NodeCursor nc, EdgeCursor ec, boolean paths) {
    Rectangle2D r = null;
    for (; nc.ok(); nc.next()) {
      Node n = nc.node();
      r = add(r, new Rectangle2D.Double(graph.getX(n), graph.getY(n), graph.getWidth(n), graph.getHeight(n)));
    }
    if (paths) {
      for (; ec.ok(); ec.next()) {
        Edge e = ec.edge();
        r = add(r, graph.getSourcePoint(e));
        r = add(r, graph.getTargetPoint(e));
        EdgeLayout el = graph.getEdgeLayout(e);
        for (int i = 0; i < el.pointCount(); i++) {
          r = add(r, el.getPoint(i));
        }
      }
    }
    return r == null ? new Rectangle2D.Double() : r;
  }

  private static Rectangle2D add(Rectangle2D r, Point2 p) {
    return add(r, new Rectangle2D.Double(p.x, p.y, 0, 0));
  }

  private static Rectangle2D add(Rectangle2D r, Rectangle2D s) {
    if (r == null) {
      return s;
    }
    r.add(s);
    return r;
  }
}
