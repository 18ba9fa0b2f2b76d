package app.layout.force;

import app.graph.ItemList;

/**
 * A grid bound on one axis: the helper node that carries it, its index among the bounds, its
 * position, the limits that fixed neighbours put on it, and the nodes that lie before and after
 * it.
 */
abstract class NodeGroup {
	final NodeInfo info;

	private final int level;

	double lowerBound = Double.NEGATIVE_INFINITY;

	double upperBound = Double.POSITIVE_INFINITY;

	double position;

	private boolean placed;

	final ItemList predecessors = new ItemList();

	final ItemList successors = new ItemList();

	NodeGroup(NodeInfo info, int level) {
		this.info = info;
		this.level = level;
	}

	public double getPosition() {
		return this.position;
	}

	public double getCoordinate() {
		return this.position;
	}

	/** Sets the position and marks the bound placed. */
	public void setPosition(double position) {
		this.position = position;
		this.placed = true;
	}

	public boolean isPlaced() {
		return this.placed;
	}

	/** The index of the bound: bound i lies between span i - 1 and span i. */
	public int getSlotIndex() {
		return this.level;
	}

	/** The nodes that lie before the bound. */
	public ItemList getIncoming() {
		return this.predecessors;
	}

	/** The nodes that lie after the bound. */
	public ItemList getOutgoing() {
		return this.successors;
	}

	/** Space kept free between the bound and the nodes before it. */
	abstract double getStartOffset();

	/** Space kept free between the bound and the nodes after it. */
	abstract double getEndOffset();
}
