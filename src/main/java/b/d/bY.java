package b.d;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import b.k.H;
import b.k.w;

/**
 * Hides nodes from a graph, with their edges, and brings them back.
 */
public class bY {
    private final LayoutGraph graph;
    private final NodeList nodes = new NodeList();
    private final EdgeList edges = new EdgeList();

    public bY(b.i.ai graph) {
        this.graph = (LayoutGraph) graph;
    }

    /** Hides the node and the edges it still has. */
    public void b(b.k.c node) {
        Node n = (Node) node;
        for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
            edges.add(ec.edge());
        }
        nodes.add(n);
        graph.removeNode(n);
    }

    /** Hides every node of the list. */
    public void a(b.k.B list) {
        for (H cell = list.a(); cell != null; cell = cell.a()) {
            b((b.k.c) cell.b());
        }
    }

    /** A cursor over the hidden nodes. */
    public w b() {
        return nodes.nodes();
    }

    /** Brings back every hidden node, then every hidden edge, last hidden first. */
    public void j() {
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
