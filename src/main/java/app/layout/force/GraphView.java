package app.layout.force;

import app.graph.Edge;
import app.graph.GraphNode;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Read side of a layout run: the graph, the records of its nodes and edges, and how far the
 * records moved in the last pass.
 */
public class GraphView {
    final LayoutGraph graph;
    final HashMap nodes = new HashMap();
    final HashMap edges = new HashMap();
    final ArrayList records = new ArrayList();
    double meanDisplacement = Double.POSITIVE_INFINITY;
    double peakDisplacement = Double.POSITIVE_INFINITY;

    GraphView(LayoutGraph graph) {
        this.graph = graph;
    }

    public LayoutGraph getGraph() {
        return graph;
    }

    /**
     * The record of a graph node, or null.
     */
    public Node getNode(app.graph.Node node) {
        return (Node) nodes.get(node);
    }

    public Node nodeFor(GraphNode node) {
        return (Node) nodes.get(node);
    }

    public ForceNode getForceNode(app.graph.Node node) {
        return (ForceNode) nodes.get(node);
    }

    public EdgeRef getEdgeRef(Edge edge) {
        return (EdgeRef) edges.get(edge);
    }

    /**
     * Mean distance the moving records went in the last pass; infinite before the first.
     */
    public double getMeanDisplacement() {
        return meanDisplacement;
    }

    /**
     * Largest distance a record went in the last pass; infinite before the first.
     */
    public double getPeakDisplacement() {
        return peakDisplacement;
    }
}
