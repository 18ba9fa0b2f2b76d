package graph.layout;

import graph.geom.Point2;

/**
 * The path of an edge: end points relative to the node centres, and absolute bends.
 */
public interface EdgeLayout {
  void clearPoints();

  void addPoint(double x, double y);

  int pointCount();

  Point2 getPoint(int index);

  Point2 getSourcePoint();

  void setSourcePoint(Point2 p);

  Point2 getTargetPoint();

  void setTargetPoint(Point2 p);

  /** Ends an edit of the path. */
  void commit();
}
