package app.algo;

import java.util.ArrayList;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Connectivity of a graph.
 */
public class GraphConnectivity {
    /**
     * The connected components, edge direction ignored. Components come in the order of their
     * first node, and each lists its nodes in breadth-first order from that node.
     */
    public static NodeList[] connectedComponents(LayoutGraph graph) {
        boolean[] seen = new boolean[graph.nodeCount()];
        ArrayList components = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (seen[nc.node().id()]) {
                continue;
            }
            seen[nc.node().id()] = true;
            ArrayList queue = new ArrayList();
            queue.add(nc.node());
            NodeList component = new NodeList();
            for (int i = 0; i < queue.size(); i++) {
                Node v = (Node) queue.get(i);
                component.add(v);
                for (EdgeCursor ec = v.edges(); ec.ok(); ec.next()) {
                    Edge e = ec.edge();
                    Node other = e.source() == v ? e.target() : e.source();
                    if (!seen[other.id()]) {
                        seen[other.id()] = true;
                        queue.add(other);
                    }
                }
            }
            components.add(component);
        }
        return (NodeList[]) components.toArray(new NodeList[components.size()]);
    }
}
