package app.layout.force;

import app.graph.NodeList;
import app.layout.grouping.GroupingInfo;

/**
 * Grouping state for GroupSizeAssigner: the grouping and its group nodes.
 */
final class GroupingSupport {
    private GroupingInfo grouping;
    private NodeList groupNodes;

    static GroupingInfo getGrouping(GroupingSupport support) {
        return support.grouping;
    }

    static void setGrouping(GroupingSupport support, GroupingInfo grouping) {
        support.grouping = grouping;
    }

    static NodeList getGroupNodes(GroupingSupport support) {
        return support.groupNodes;
    }

    static void setGroupNodes(GroupingSupport support, NodeList nodes) {
        support.groupNodes = nodes;
    }
}
