package app.algo;

import java.util.ArrayList;
import java.util.HashSet;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;

/**
 * Tree tests on directed graphs.
 */
public class TreeUtils {
    /**
     * True if, self-loops and repeated parallel edges aside, exactly one node has no parent, every
     * other node has exactly one, and every node can be reached from that root. An empty graph is
     * no tree.
     */
    public static boolean isTree(LayoutGraph graph) {
        int n = graph.nodeCount();
        Node[] parents = new Node[n];
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Node source = ec.edge().source();
            Node target = ec.edge().target();
            if (source == target) {
                continue;
            }
            if (parents[target.id()] != null && parents[target.id()] != source) {
                return false;
            }
            parents[target.id()] = source;
        }
        ArrayList reached = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (parents[nc.node().id()] == null) {
                if (!reached.isEmpty()) {
                    return false;
                }
                reached.add(nc.node());
            }
        }
        boolean[] seen = new boolean[n];
        for (int i = 0; i < reached.size(); i++) {
            for (EdgeCursor ec = ((Node) reached.get(i)).getOutEdges(); ec.ok(); ec.next()) {
                Node target = ec.edge().target();
                if (!seen[target.id()] && parents[target.id()] != null) {
                    seen[target.id()] = true;
                    reached.add(target);
                }
            }
        }
        return n > 0 && reached.size() == n;
    }

    /** Removes the self-loops and the repeats of parallel edges, and returns them. */
    public static EdgeList removeExtraEdges(LayoutGraph graph) {
        EdgeList extra = new EdgeList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            HashSet targets = new HashSet();
            for (EdgeCursor ec = nc.node().getOutEdges(); ec.ok(); ec.next()) {
                Edge e = ec.edge();
                if (e.target() == nc.node() || !targets.add(e.target())) {
                    extra.add(e);
                }
            }
        }
        for (ListCell cell = extra.firstCell(); cell != null; cell = cell.next()) {
            graph.removeEdge((Edge) cell.getValue());
        }
        return extra;
    }
}
