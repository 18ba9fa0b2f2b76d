package app.layout.grouping;

import app.graph.Edge;
import app.graph.GraphNode;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import java.util.HashMap;

/**
 * The group hierarchy of a layout graph, read from the node id, parent id and group flag
 * providers. The root is null; top-level nodes have it as their parent.
 */
public class GroupingInfo {
    private final NodeDataProvider groupFlags;
    private final HashMap parents = new HashMap();
    private final HashMap children = new HashMap();

    /** Reads the hierarchy of the graph's current nodes. */
    public GroupingInfo(LayoutGraph graph) {
        NodeDataProvider ids = graph.getDataProvider(GroupingKeys.NODE_ID);
        NodeDataProvider parentIds = graph.getDataProvider(GroupingKeys.PARENT_ID);
        groupFlags = graph.getDataProvider(GroupingKeys.GROUP_FLAG);
        HashMap byId = new HashMap();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            byId.put(ids.get(nc.node()), nc.node());
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            Node node = nc.node();
            Object parentId = parentIds.get(node);
            Node parent = parentId == null ? null : (Node) byId.get(parentId);
            parents.put(node, parent);
            getChildren(parent).add(node);
        }
    }

    /** True if the graph has all three grouping providers. */
    public static boolean isGrouped(LayoutGraph graph) {
        return graph.getDataProvider(GroupingKeys.NODE_ID) != null
                && graph.getDataProvider(GroupingKeys.PARENT_ID) != null
                && graph.getDataProvider(GroupingKeys.GROUP_FLAG) != null;
    }

    /** The root (null), the parent of every top-level node. */
    public Node getRoot() {
        return null;
    }

    /** The node's parent, or the root. */
    public Node getParent(GraphNode node) {
        return (Node) parents.get(node);
    }

    /** True if the node is a group node. */
    public boolean isGroupNode(GraphNode node) {
        return groupFlags.getBool(node);
    }

    /** The node's children, in node order; empty for a leaf. */
    public NodeList getChildren(GraphNode node) {
        NodeList list = (NodeList) children.get(node);
        if (list == null) {
            list = new NodeList();
            children.put(node, list);
        }
        return list;
    }

    /** All nodes below the node, every parent before its children. */
    public NodeList getDescendants(GraphNode node) {
        NodeList result = new NodeList();
        collect(node, result);
        return result;
    }

    private void collect(GraphNode node, NodeList result) {
        for (ListCell cell = getChildren(node).firstCell(); cell != null; cell = cell.next()) {
            result.add(cell.getValue());
            collect((Node) cell.getValue(), result);
        }
    }

    /** True if the edge starts or ends at a group node. */
    public boolean isGroupEdge(Edge edge) {
        return isGroupNode(edge.source()) || isGroupNode(edge.target());
    }

    /** Drops the hierarchy. */
    public void dispose() {
        parents.clear();
        children.clear();
    }
}
