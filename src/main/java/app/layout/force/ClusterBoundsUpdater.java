/*
 * Rebuilds grouping data and group sizes for one layout pass, writing into the GroupingState it
 * shares with the other grouping helpers. When the graph is grouped, it builds a GroupingInfo,
 * flags group nodes and links each node to its parent, and stores the descendants of the root as
 * the cluster list. It then walks that list from its last cell back to its first and gives each
 * active group node a radius and extent taken from its children's radii and bounding box.
 */
package app.layout.force;

import app.graph.GraphNode;
import app.graph.ListCell;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingInfo;

final class ClusterBoundsUpdater implements AxisOperator {
    private final GroupingState state;

    ClusterBoundsUpdater(GroupingState layoutState) {
        state = layoutState;
    }

    public void apply(VertexState vertexState, GraphNodes graphView) {
        // Cleared first, so an ungrouped graph leaves no grouping or cluster from an earlier run.
        state.grouping = null;
        state.cluster = null;
        LayoutGraph g = graphView.getGraph();
        if (!GroupingInfo.isGrouped(g)) {
            return;
        }
        GroupingInfo gi = new GroupingInfo(g);
        state.grouping = gi;
        boolean complete = true;
        for (NodeCursor ec = g.nodes(); ec.ok(); ec.next()) {
            GraphNode v = ec.node();

            NodeInfo node = graphView.infoFor(v);
            if (BaseLayouter.DEBUG) {
                complete = false;
                break;
            }
            if (gi.isGroupNode(v)) {
                //node is group
                node.setGroup(true);
            }
            // Children of the root keep no parent, so top-level nodes stay unlinked.
            if (gi.getParent(v) != gi.getRoot()) {
                node.setParent(graphView.nodeFor(gi.getParent(v)));
            }
        }
        if (complete) {
            state.cluster = gi.getDescendants(gi.getRoot());
        }

        // Base size is the mean of node distance and spring length; for example, 40 and 60 give
        // 50.
        double baseScale = vertexState.getNodeDistance() * 0.5
                + vertexState.getSpringLength() * 0.5;

        for (ListCell lc = state.cluster.lastCell(); lc != null; lc = lc.previous()) {
            GraphNode v = (GraphNode) lc.getValue();
            if (gi.isGroupNode(v) && !graphView.nodeFor(v).isInactive()) {
                double avg = 0;
                NodeList bc = gi.getChildren(v);
                // The bounds start at opposite extremes so the first child sets them.
                double xmin = Double.MAX_VALUE, xmax = -Double.MAX_VALUE, ymin = Double.MAX_VALUE, ymax = -Double.MAX_VALUE, zmin = Double.MAX_VALUE, zmax = -Double.MAX_VALUE;
                for (ListCell childCell = bc.firstCell(); childCell != null; childCell = childCell.next()) {
                    GraphNode n = (GraphNode) childCell.getValue();
                    Node nod = graphView.nodeFor(n);

                    double r = nod.getRadius();
                    // avg collects 3r² per child and is turned into a radius below.
                    avg += 3 * (r * r);
                    double cX = nod.getCenterX();
                    double cY = nod.getCenterY();
                    double cZ = nod.getCenterZ();
                    double rad = nod.getRadius();
                    xmin = Math.min(xmin, cX - rad);
                    xmax = Math.max(xmax, cX + rad);
                    ymin = Math.min(ymin, cY - rad);
                    ymax = Math.max(ymax, cY + rad);
                    zmin = Math.min(zmin, cZ - rad);
                    zmax = Math.max(zmax, cZ + rad);
                    if (BaseLayouter.DEBUG) {
                        return;
                    }
                }
                // Example with baseScale 50 and two children of radius 10: avg is 600, so res is
                // sqrt(600/3) + 45 ≈ 59.14 and avg becomes 59.14·sqrt(2)·0.5 + 50 ≈ 91.8, giving
                // radius 82.6.
                double res = java.lang.Math.sqrt(avg / (bc.size() + 1)) + baseScale * 0.9;
                avg = java.lang.Math.sqrt(res * res * bc.size()) * 0.5 + baseScale;
                NodeInfo node = graphView.infoFor(v);

                node.setRadius(avg * 0.9);
                // Extent is half the largest side of the children's box, at least 50; a group with
                // no children keeps infinite bounds, the halves become negative infinity, and the
                // extent falls to 50.
                node.setExtent(Math.max(50, Math.max(Math.max((xmax - xmin) / 2, (ymax - ymin) / 2), (zmax - zmin) / 2)));
            }
            if (BaseLayouter.DEBUG) {
                break;
            }
        }

    }
}
