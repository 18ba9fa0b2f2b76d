package app.layout;

import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import graph.geom.Point2;

/**
 * Fits a graph into a rectangle.
 */
public class GraphFitter {
    /**
     * Moves the centre of the nodes' bounding box onto the centre of the rectangle and, where the
     * box is larger, scales the node positions and bends (not the sizes) towards it by
     * min(width / box width, height / box height).
     */
    public static void fit(LayoutGraph graph, double x, double y, double width, double height) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Node n = nc.node();
            minX = Math.min(minX, graph.getX(n));
            minY = Math.min(minY, graph.getY(n));
            maxX = Math.max(maxX, graph.getX(n) + graph.getWidth(n));
            maxY = Math.max(maxY, graph.getY(n) + graph.getHeight(n));
        }
        if (minX > maxX) {
            return;
        }
        double scale = 1;
        if (maxX - minX > width) {
            scale = width / (maxX - minX);
        }
        if (maxY - minY > height) {
            scale = Math.min(scale, height / (maxY - minY));
        }
        double fromX = (minX + maxX) / 2, fromY = (minY + maxY) / 2;
        double toX = x + width / 2, toY = y + height / 2;
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Node n = nc.node();
            graph.setCenter(n, toX + (graph.getCenterX(n) - fromX) * scale,
                    toY + (graph.getCenterY(n) - fromY) * scale);
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            EdgeLayout layout = graph.getEdgeLayout(ec.edge());
            Point2[] bends = new Point2[layout.pointCount()];
            for (int i = 0; i < bends.length; i++) {
                bends[i] = layout.getPoint(i);
            }
            layout.clearPoints();
            for (int i = 0; i < bends.length; i++) {
                layout.addPoint(toX + (bends[i].x - fromX) * scale,
                        toY + (bends[i].y - fromY) * scale);
            }
        }
    }
}
