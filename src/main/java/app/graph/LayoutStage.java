package app.graph;

import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.LayoutUtils;
import graph.geom.Point2;
import java.awt.geom.Rectangle2D;

/**
 * A stage that moves the drawing so that its box starts at (0,0). Mode 8 keeps the layouter's
 * coordinates; a disabled stage does nothing.
 */
public class LayoutStage {
  private byte mode;
  private boolean enabled = true;

  public void setMode(byte mode) {
    this.mode = mode;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public void apply(LayoutGraph graph) {
    if (!enabled || mode == 8) {
      return;
    }
    Rectangle2D box = LayoutUtils.boundingBox(graph, graph.nodes(), graph.edges(), true);
    double dx = -box.getX();
    double dy = -box.getY();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node n = nc.node();
      graph.setLocation(n, graph.getX(n) + dx, graph.getY(n) + dy);
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      EdgeLayout el = graph.getEdgeLayout(ec.edge());
      int count = el.pointCount();
      Point2[] bends = new Point2[count];
      for (int i = 0; i < count; i++) {
        bends[i] = el.getPoint(i);
      }
      el.clearPoints();
      for (int i = 0; i < count; i++) {
        el.addPoint(bends[i].x + dx, bends[i].y + dy);
      }
    }
  }
}
