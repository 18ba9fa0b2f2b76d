/*
 * Node group whose allowed range is narrowed by its bounded neighbours, keeping the spacing given
 * by the start and end bounds. Width and offset are forwarded to the node info.
 */
package app.layout.force;

import app.layout.hints.Spacing;

final class NodeChain extends NodeGroup {
    private final Spacing startBound;
    private final Spacing endBound;

    private NodeChain(NodeInfo context, int level, Spacing start, Spacing end) {
        super(context, level);
        startBound = start;
        endBound = end;

    }

    public double getWidth() {
        return info.getWidth();
    }

    public void setOffset(double offset) {
        info.setOffset(offset);
    }

    public double getStartOffset() {
        // A missing bound means no spacing, so both offsets default to 0.
        return (startBound == null) ? 0 : startBound.getAfter();
    }

    public double getEndOffset() {
        return (endBound == null) ? 0 : endBound.getBefore();
    }

    public void addPreceding(Node context) {
        if (NodeRules.isBounded(context)) {
            // The lower bound only rises; for example, a predecessor ending at 100 with 10 after
            // gives a lower bound of at least 110.
            lowerBound = Math.max(lowerBound, context.getEnd() + getStartOffset());
        }
        // Unbounded neighbours are still recorded as predecessors; they just don't move the bound.
        predecessors.add(context);
    }

    public void addFollowing(Node context) {
        if (NodeRules.isBounded(context)) {
            // The upper bound only falls; for example, a successor starting at 200 with 15 before
            // gives an upper bound of at most 185.
            upperBound = Math.min(upperBound, context.getStart() - getEndOffset());
        }
        successors.add(context);
    }

    /**
     * The comparator is accepted but not used.
     */
    NodeChain(
            NodeInfo context,
            int level,
            Spacing start,
            Spacing end,
            AssignOrderComparator comparator) {
        this(context, level, start, end);
    }
}
