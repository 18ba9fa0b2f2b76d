package app.layout;

import graph.geom.Point2;
import java.util.ArrayList;

/**
 * The path of an edge: end points relative to the node centres, and absolute bends.
 */
public class EdgeLayout implements graph.layout.EdgeLayout {
  private Point2 source = new Point2(0, 0);
  private Point2 target = new Point2(0, 0);
  private final ArrayList points = new ArrayList();

  public void clearPoints() {
    points.clear();
  }

  public void addPoint(double x, double y) {
    points.add(new Point2(x, y));
  }

  public int pointCount() {
    return points.size();
  }

  public Point2 getPoint(int index) {
    return (Point2) points.get(index);
  }

  public Point2 getSourcePoint() {
    return source;
  }

  public void setSourcePoint(Point2 p) {
    source = p;
  }

  public Point2 getTargetPoint() {
    return target;
  }

  public void setTargetPoint(Point2 p) {
    target = p;
  }

  /** Ends an edit: repeated consecutive bends are dropped. */
  public void commit() {
    for (int i = points.size() - 1; i > 0; i--) {
      if (points.get(i).equals(points.get(i - 1))) {
        points.remove(i);
      }
    }
  }
}
