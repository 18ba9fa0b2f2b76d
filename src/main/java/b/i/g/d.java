package b.i.g;

import app.graph.Edge;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;
import b.i.ai;
import b.k.w;
import graph.geom.Point2;

/**
 * Fits a graph into a rectangle.
 */
public class d {
    /**
     * Moves the centre of the nodes' bounding box onto the centre of the rectangle and, where the
     * box is larger, scales the node positions and bends (not the sizes) towards it by
     * min(width / box width, height / box height).
     */
    public static void a(ai graph, double x, double y, double width, double height) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (w nc = graph.l(); nc.f(); nc.g()) {
            minX = Math.min(minX, graph.b_8(nc.a()));
            minY = Math.min(minY, graph.j(nc.a()));
            maxX = Math.max(maxX, graph.b_8(nc.a()) + graph.h_3(nc.a()));
            maxY = Math.max(maxY, graph.j(nc.a()) + graph.f_3(nc.a()));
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
        for (w nc = graph.l(); nc.f(); nc.g()) {
            graph.a(nc.a(), toX + (graph.c(nc.a()) - fromX) * scale,
                    toY + (graph.l(nc.a()) - fromY) * scale);
        }
        LayoutGraph lg = (LayoutGraph) graph;
        for (b.k.d ec = graph.b_5(); ec.f(); ec.g()) {
            EdgeLayout layout = lg.getEdgeLayout((Edge) ec.c_3());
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
