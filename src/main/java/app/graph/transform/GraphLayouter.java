package app.graph.transform;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataProvider;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import app.layout.StagedLayouter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Applies one geometric operation to the drawing: mirror on the X or Y axis, rotate, scale or
 * translate. Mirror, rotate and scale act about the centre of the affected nodes' bounding box.
 */
public class GraphLayouter extends StagedLayouter {

  /** Operation index: mirror on the X axis (y is flipped). */
  public static final int MIRROR_XAXIS = 0;
  /** Operation index: mirror on the Y axis (x is flipped). */
  public static final int MIRROR_YAXIS = 1;
  /** Operation index: rotate by the rotation angle, clockwise on screen. */
  public static final int ROTATE = 2;
  /** Operation index: scale by the scale factor. */
  public static final int SCALE = 3;
  /** Operation index: translate by the translation vector. */
  public static final int TRANSLATE = 4;

  /**
   * Key of a boolean node provider telling which nodes are selected; read when acting on the selection only.
   */
  public static final Object SELECTED_NODES_KEY = "app.graph.transform.GraphLayouter.SELECTED_NODES";

  private int operation = MIRROR_XAXIS;
  private double rotationAngle;
  private double scaleFactor = 1.0;
  private boolean scaleNodeSize;
  private double translateX;
  private double translateY;
  private boolean actOnSelectionOnly;

  /**
   * Creates a transformer; its stage is disabled so the transformed coordinates are kept.
   */
  public GraphLayouter() {
    setComponentLayoutEnabled(false);
  }

  public int getOperation() {
    return operation;
  }

  public void setOperation(int operation) {
    this.operation = operation;
  }

  /**
   * Returns the rotation angle in degrees.
   */
  public double getRotationAngle() {
    return rotationAngle;
  }

  public void setRotationAngle(double rotationAngle) {
    this.rotationAngle = rotationAngle;
  }

  public double getScaleFactor() {
    return scaleFactor;
  }

  public void setScaleFactor(double scaleFactor) {
    this.scaleFactor = scaleFactor;
  }

  /**
   * Tells whether scaling also scales the node sizes.
   */
  public boolean isScaleNodeSize() {
    return scaleNodeSize;
  }

  public void setScaleNodeSize(boolean scaleNodeSize) {
    this.scaleNodeSize = scaleNodeSize;
  }

  public double getTranslateX() {
    return translateX;
  }

  public void setTranslateX(double translateX) {
    this.translateX = translateX;
  }

  public double getTranslateY() {
    return translateY;
  }

  public void setTranslateY(double translateY) {
    this.translateY = translateY;
  }

  /**
   * Restricts the operation to the nodes the provider under {@link #SELECTED_NODES_KEY} marks.
   */
  public void setActOnSelectionOnly(boolean actOnSelectionOnly) {
    this.actOnSelectionOnly = actOnSelectionOnly;
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(LayoutGraph graph) {
    NodeDataProvider selection = actOnSelectionOnly ? graph.getDataProvider(SELECTED_NODES_KEY) : null;
    List nodes = new ArrayList();
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      if (selection == null || selection.getBool(nc.node())) {
        nodes.add(nc.node());
      }
    }
    if (nodes.isEmpty()) {
      return;
    }
    double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
    for (int i = 0; i < nodes.size(); i++) {
      Node n = (Node) nodes.get(i);
      minX = Math.min(minX, graph.getX(n));
      minY = Math.min(minY, graph.getY(n));
      maxX = Math.max(maxX, graph.getX(n) + graph.getWidth(n));
      maxY = Math.max(maxY, graph.getY(n) + graph.getHeight(n));
    }
    // p' = c + M (p - c) + t with M = [a b; c d]
    double cx = (minX + maxX) / 2, cy = (minY + maxY) / 2;
    double a = 1, b = 0, c = 0, d = 1, tx = 0, ty = 0;
    switch (operation) {
      case MIRROR_XAXIS:
        d = -1;
        break;
      case MIRROR_YAXIS:
        a = -1;
        break;
      case ROTATE:
        double t = Math.toRadians(rotationAngle);
        a = d = Math.cos(t);
        c = Math.sin(t);
        b = -c;
        break;
      case SCALE:
        a = d = scaleFactor;
        break;
      default:
        tx = translateX;
        ty = translateY;
    }
    Set affected = new HashSet(nodes);
    for (int i = 0; i < nodes.size(); i++) {
      Node n = (Node) nodes.get(i);
      double x = graph.getCenterX(n) - cx, y = graph.getCenterY(n) - cy;
      if (operation == SCALE && scaleNodeSize) {
        graph.setSize(n, graph.getWidth(n) * scaleFactor, graph.getHeight(n) * scaleFactor);
      }
      graph.setCenter(n, cx + a * x + b * y + tx, cy + c * x + d * y + ty);
    }
    // end points keep their place on the node unless the node is mirrored, rotated or resized with it
    boolean moveEnds = operation != TRANSLATE && (operation != SCALE || scaleNodeSize);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      if (!affected.contains(e.source()) || !affected.contains(e.target())) {
        continue;
      }
      EdgeLayout el = graph.getEdgeLayout(e);
      int count = el.pointCount();
      double[] points = new double[2 * count];
      for (int i = 0; i < count; i++) {
        double x = el.getPoint(i).getX() - cx, y = el.getPoint(i).getY() - cy;
        points[2 * i] = cx + a * x + b * y + tx;
        points[2 * i + 1] = cy + c * x + d * y + ty;
      }
      el.clearPoints();
      for (int i = 0; i < count; i++) {
        el.addPoint(points[2 * i], points[2 * i + 1]);
      }
      if (moveEnds) {
        double sx = el.getSourcePoint().getX(), sy = el.getSourcePoint().getY();
        double ex = el.getTargetPoint().getX(), ey = el.getTargetPoint().getY();
        el.setSourcePoint(new graph.geom.Point2(a * sx + b * sy, c * sx + d * sy));
        el.setTargetPoint(new graph.geom.Point2(a * ex + b * ey, c * ex + d * ey));
      }
    }
  }

  /**
   * Returns the angle in degrees, from -89 to 90, by which the drawing, turned as a whole, fits a
   * view of the given size at the largest zoom; ties go to the smallest absolute angle. Returns 0
   * for an empty graph or an empty view.
   */
  public static double findBestFitRotationAngle(LayoutGraph graph, int viewWidth, int viewHeight) {
    int best = 0;
    double bestScore = 0;
    if (graph.nodeCount() == 0 || viewWidth <= 0 || viewHeight <= 0) {
      return best;
    }
    for (int angle = -89; angle <= 90; angle++) {
      double t = Math.toRadians(angle), cos = Math.cos(t), sin = Math.sin(t);
      double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
      for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
        Node n = nc.node();
        double x = graph.getCenterX(n), y = graph.getCenterY(n), w = graph.getWidth(n), h = graph.getHeight(n);
        // centre and half extent of the turned node box
        double rx = cos * x - sin * y, ry = sin * x + cos * y;
        double ex = (w * Math.abs(cos) + h * Math.abs(sin)) / 2, ey = (w * Math.abs(sin) + h * Math.abs(cos)) / 2;
        minX = Math.min(minX, rx - ex);
        maxX = Math.max(maxX, rx + ex);
        minY = Math.min(minY, ry - ey);
        maxY = Math.max(maxY, ry + ey);
      }
      double score = Math.min(viewWidth / (maxX - minX), viewHeight / (maxY - minY));
      if (score > bestScore + 1e-9 || score > bestScore - 1e-9 && Math.abs(angle) < Math.abs(best)) {
        best = angle;
        bestScore = score;
      }
    }
    return best;
  }
}
