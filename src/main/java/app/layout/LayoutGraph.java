package app.layout;

import app.graph.Edge;
import app.graph.ListCell;
import app.graph.Node;
import graph.base.PointList;
import graph.geom.Point2;
import java.awt.geom.Rectangle2D;

/**
 * A graph with node boxes and edge paths. Edge end points are kept relative to the centre of
 * their node; bends are absolute.
 */
public class LayoutGraph extends Graph implements graph.layout.LayoutGraph {

  public double getX(Node n) {
    return n.x;
  }

  public double getY(Node n) {
    return n.y;
  }

  public double getWidth(Node n) {
    return n.width;
  }

  public double getHeight(Node n) {
    return n.height;
  }

  public double getCenterX(Node n) {
    return n.x + n.width / 2;
  }

  public double getCenterY(Node n) {
    return n.y + n.height / 2;
  }

  /** Moves the node's upper left corner. */
  public void setLocation(Node n, double x, double y) {
    n.x = x;
    n.y = y;
  }

  /** Moves the node's centre. */
  public void setCenter(Node n, double x, double y) {
    n.x = x - n.width / 2;
    n.y = y - n.height / 2;
  }

  /** Sets the node's size, keeping its upper left corner. */
  public void setSize(Node n, double width, double height) {
    n.width = width;
    n.height = height;
  }

  /** The node's box. */
  public Rectangle2D nodeValue(graph.base.Node n) {
    Node v = (Node) n;
    return new Rectangle2D.Double(v.x, v.y, v.width, v.height);
  }

  /** The edge's live path. */
  public EdgeLayout getEdgeLayout(graph.base.Edge e) {
    return ((Edge) e).getLayout();
  }

  public EdgeLayout edgeLayout(graph.base.Edge e) {
    return getEdgeLayout(e);
  }

  public Point2 getSourcePoint(graph.base.Edge e) {
    Point2 p = getEdgeLayout(e).getSourcePoint();
    Node n = (Node) e.source();
    return new Point2(getCenterX(n) + p.x, getCenterY(n) + p.y);
  }

  public Point2 getTargetPoint(graph.base.Edge e) {
    Point2 p = getEdgeLayout(e).getTargetPoint();
    Node n = (Node) e.target();
    return new Point2(getCenterX(n) + p.x, getCenterY(n) + p.y);
  }

  /** Sets the absolute source point. */
  public void setSourcePoint(graph.base.Edge e, Point2 p) {
    Node n = (Node) e.source();
    getEdgeLayout(e).setSourcePoint(new Point2(p.x - getCenterX(n), p.y - getCenterY(n)));
  }

  /** Sets the absolute target point. */
  public void setTargetPoint(graph.base.Edge e, Point2 p) {
    Node n = (Node) e.target();
    getEdgeLayout(e).setTargetPoint(new Point2(p.x - getCenterX(n), p.y - getCenterY(n)));
  }

  public Point2 portA(graph.base.Edge e) {
    return getSourcePoint(e);
  }

  public Point2 portB(graph.base.Edge e) {
    return getTargetPoint(e);
  }

  public void setPortA(graph.base.Edge e, Point2 p) {
    setSourcePoint(e, p);
  }

  public void setPortB(graph.base.Edge e, Point2 p) {
    setTargetPoint(e, p);
  }

  public Point2 weightA(graph.base.Edge e) {
    return getEdgeLayout(e).getSourcePoint();
  }

  public Point2 weightB(graph.base.Edge e) {
    return getEdgeLayout(e).getTargetPoint();
  }

  /** Source point, bends and target point, absolute. */
  public PointList getPath(graph.base.Edge e) {
    PointList path = new PointList();
    path.add(getSourcePoint(e));
    EdgeLayout el = getEdgeLayout(e);
    for (int i = 0; i < el.pointCount(); i++) {
      path.add(el.getPoint(i));
    }
    path.add(getTargetPoint(e));
    return path;
  }

  /** The inverse of {@link #getPath}. */
  public void setPath(graph.base.Edge e, PointList path) {
    EdgeLayout el = getEdgeLayout(e);
    el.clearPoints();
    for (ListCell c = path.firstCell(); c != null; c = c.next()) {
      Point2 p = (Point2) c.getValue();
      if (c == path.firstCell()) {
        setSourcePoint(e, p);
      } else if (c == path.lastCell()) {
        setTargetPoint(e, p);
      } else {
        el.addPoint(p.x, p.y);
      }
    }
  }

  /** Clears the bends. */
  public void reset(graph.base.Edge e) {
    getEdgeLayout(e).clearPoints();
  }

  /** Clears the bends and puts the end points at the node centres. */
  public void flush(graph.base.Edge e) {
    LayoutUtils.resetPath(getEdgeLayout(e));
  }
}
