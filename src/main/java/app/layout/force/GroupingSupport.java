package app.layout.force;

/**
 * Grouping state for GroupSizeAssigner: the grouping and its group nodes.
 */
final class GroupingSupport {
    private b.i.m.B grouping;
    private b.k.B groupNodes;

    static b.i.m.B getGrouping(GroupingSupport support) {
        return support.grouping;
    }

    static void setGrouping(GroupingSupport support, b.i.m.B grouping) {
        support.grouping = grouping;
    }

    static b.k.B getGroupNodes(GroupingSupport support) {
        return support.groupNodes;
    }

    static void setGroupNodes(GroupingSupport support, b.k.B nodes) {
        support.groupNodes = nodes;
    }
}
