package app.layout;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;

/**
 * Hides nodes from a graph, with their edges, and brings them back.
 */
public class NodeHider {
    private final LayoutGraph graph;
    private final NodeList nodes = new NodeList();
    private final EdgeList edges = new EdgeList();

    public NodeHider(LayoutGraph graph) {
        this.graph = graph;
    }

    /** Hides the node and the edges it still has. */
    public void hide(Node node) {
        for (EdgeCursor ec = node.edges(); ec.ok(); ec.next()) {
            edges.add(ec.edge());
        }
        nodes.add(node);
        graph.removeNode(node);
    }

    /** Hides every node of the list. */
    public void hideAll(NodeList list) {
        for (ListCell cell = list.firstCell(); cell != null; cell = cell.next()) {
            hide((Node) cell.getValue());
        }
    }

    /** A cursor over the hidden nodes. */
    public NodeCursor getHiddenNodes() {
        return nodes.nodes();
    }

    /** Brings back every hidden node, then every hidden edge, last hidden first. */
    public void unhideAll() {
        for (ListCell cell = nodes.lastCell(); cell != null; cell = cell.previous()) {
            graph.reinsertNode((Node) cell.getValue());
        }
        for (ListCell cell = edges.lastCell(); cell != null; cell = cell.previous()) {
            graph.reinsertEdge((Edge) cell.getValue());
        }
        nodes.clear();
        edges.clear();
    }
}
