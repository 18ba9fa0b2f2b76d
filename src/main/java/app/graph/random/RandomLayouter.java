package app.graph.random;

import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.LayoutUtils;
import app.layout.StagedLayouter;

import java.awt.geom.Rectangle2D;
import java.util.Random;

/**
 * Places every node at a random location so that its box lies inside the layout bounds.
 */
public class RandomLayouter extends StagedLayouter {

  private Rectangle2D bounds;
  private long seed;

  /**
   * Sets the rectangle the node boxes are placed in. Without bounds a square at the origin is used
   * whose side grows with the square root of the node count.
   */
  public void setLayoutBounds(Rectangle2D bounds) {
    this.bounds = bounds;
  }

  /**
   * Sets the seed of the random placement; the same seed and graph give the same placement.
   */
  public void setSeed(long seed) {
    this.seed = seed;
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    Rectangle2D r = bounds;
    if (r == null) {
      double side = Math.max(100, 100 * Math.sqrt(graph.nodeCount()));
      r = new Rectangle2D.Double(0, 0, side, side);
    }
    Random random = new Random(seed);
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node n = nc.node();
      double x = r.getX() + random.nextDouble() * Math.max(0, r.getWidth() - graph.getWidth(n));
      double y = r.getY() + random.nextDouble() * Math.max(0, r.getHeight() - graph.getHeight(n));
      graph.setLocation(n, x, y);
    }
    LayoutUtils.resetPaths(graph);
  }
}
