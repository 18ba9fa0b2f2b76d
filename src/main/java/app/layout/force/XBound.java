package app.layout.force;

import app.layout.hints.Spacing;

/**
 * A column bound: the x twin of NodeChain.
 */
final class XBound extends NodeGroup {
	private final Spacing startBound;

	private final Spacing endBound;

	XBound(NodeInfo context, int level, Spacing start, Spacing end,
			AssignOrderComparator comparator) {
		super(context, level);
		this.startBound = start;
		this.endBound = end;
	}

	/** After-spacing of the start hint; a missing hint counts as 0. */
	public double getStartOffset() {
		return (this.startBound == null) ? 0 : this.startBound.getAfter();
	}

	/** Before-spacing of the end hint; a missing hint counts as 0. */
	public double getEndOffset() {
		return (this.endBound == null) ? 0 : this.endBound.getBefore();
	}

	/** A fixed node before the bound raises its lower bound past the node's right side. */
	public void addPreceding(Node context) {
		if (NodeRules.isBounded(context)) {
			this.lowerBound = Math.max(this.lowerBound,
					context.getX() + context.getRadius() + getStartOffset());
		}
		this.predecessors.add(context);
	}

	/** A fixed node after the bound lowers its upper bound below the node's left side. */
	public void addFollowing(Node context) {
		if (NodeRules.isBounded(context)) {
			this.upperBound = Math.min(this.upperBound,
					context.getX() - context.getRadius() - getEndOffset());
		}
		this.successors.add(context);
	}
}
