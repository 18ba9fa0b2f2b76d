package app.layout.grouping;

import app.graph.GraphNode;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * The group hierarchy of a layout graph under readable names.
 */
public class GroupingInfo extends b.i.m.B {
    public GroupingInfo(LayoutGraph graph) {
        super(graph);
    }

    /** True if the graph has all three grouping providers. */
    public static boolean isGrouped(LayoutGraph graph) {
        return b.i.m.B.a(graph);
    }

    public boolean isGroupNode(GraphNode node) {
        return g((b.k.c) node);
    }

    /** The node's parent, or the root. */
    public Node getParent(GraphNode node) {
        return (Node) f((b.k.c) node);
    }

    /** The root (null). */
    public Node getRoot() {
        return (Node) a();
    }

    public NodeList getChildren(GraphNode node) {
        return b((b.k.c) node);
    }

    /** All nodes below the node, every parent before its children. */
    public NodeList getDescendants(GraphNode node) {
        return a((b.k.c) node);
    }
}
