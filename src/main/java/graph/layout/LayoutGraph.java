package graph.layout;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeDataProvider;
import graph.base.PointList;
import graph.geom.Point2;

/**
 * A graph with node boxes and edge paths, as the routing code sees it.
 */
public interface LayoutGraph {
  NodeCursor nodes();

  NodeCursor nodeCursor();

  EdgeCursor edges();

  boolean containsNode(Node n);

  boolean containsEdge(Edge e);

  void removeNode(Node n);

  void removeEdge(Edge e);

  void reInsertEdge(Edge e);

  NodeDataProvider getDataProvider(Object key);

  NodeDataProvider dataMap(Object key);

  EdgeLayout getEdgeLayout(Edge e);

  EdgeLayout edgeLayout(Edge e);

  /** The node's box. */
  Object nodeValue(Node n);

  /** Absolute source point. */
  Point2 getSourcePoint(Edge e);

  /** Absolute target point. */
  Point2 getTargetPoint(Edge e);

  Point2 portA(Edge e);

  Point2 portB(Edge e);

  void setPortA(Edge e, Point2 p);

  void setPortB(Edge e, Point2 p);

  /** Source point relative to the source's centre. */
  Point2 weightA(Edge e);

  /** Target point relative to the target's centre. */
  Point2 weightB(Edge e);

  /** Source point, bends and target point, absolute. */
  PointList getPath(Edge e);

  void setPath(Edge e, PointList path);

  /** Clears the bends. */
  void reset(Edge e);

  /** Clears the bends and puts the end points at the node centres. */
  void flush(Edge e);
}
