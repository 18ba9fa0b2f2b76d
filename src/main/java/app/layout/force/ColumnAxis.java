package app.layout.force;

import app.layout.grid.LayoutSpan;
import java.util.Arrays;

/**
 * Keeps the column and row bounds of a ForceLayout in order. The first time it puts bound 0 at
 * the start of the first span and every next bound one computed span further. Later it reads each
 * bound's position from its helper node, and while a chain is not tight it hands the helper
 * positions back in sorted order and pushes each bound to at least the previous one plus the
 * space between them, within the limits set by fixed nodes.
 */
final class ColumnAxis implements AxisOperator {
	private final ForceLayout layout;

	ColumnAxis(ForceLayout layout) {
		this.layout = layout;
	}

	public void apply(VertexState state, GraphNodes nodes) {
		if (ForceLayout.getXBounds(this.layout) == null) {
			return;
		}
		place(ForceLayout.getXBounds(this.layout), ForceLayout.getXSpans(this.layout), false);
		place(ForceLayout.getYBounds(this.layout), ForceLayout.getYSpans(this.layout), true);
		if (!ForceLayout.isXChainTight(this.layout)) {
			tighten(ForceLayout.getXBounds(this.layout), ForceLayout.getXSpans(this.layout), false);
		}
		if (!ForceLayout.isYChainTight(this.layout)) {
			tighten(ForceLayout.getYBounds(this.layout), ForceLayout.getYSpans(this.layout), true);
		}
	}

	private void place(NodeGroup[] bounds, LayoutSpan[] spans, boolean rows) {
		for (int i = 0; i < bounds.length; i++) {
			NodeGroup bound = bounds[i];
			if (bound.isPlaced()) {
				bound.position = rows ? bound.info.getY() : bound.info.getX();
			} else {
				double position = (i == 0) ? spans[0].getStart() : bounds[i - 1].getPosition()
						+ ForceLayout.computeSpan(this.layout, i - 1, rows);
				bound.setPosition(position);
				bound.info.setOffset(position);
			}
		}
	}

	/**
	 * For example, bounds at 0, 120 and 80 with spans of length 100 and no insets end at 0, 100
	 * and 200.
	 */
	private void tighten(NodeGroup[] bounds, LayoutSpan[] spans, boolean rows) {
		Node[] helpers = new Node[bounds.length];
		for (int i = 0; i < bounds.length; i++) {
			helpers[i] = bounds[i].info;
		}
		Arrays.sort(helpers, new AssignOrderComparator(this, rows));
		double[] sorted = new double[helpers.length];
		for (int i = 0; i < helpers.length; i++) {
			sorted[i] = rows ? helpers[i].getY() : helpers[i].getX();
		}
		for (int i = 0; i < bounds.length; i++) {
			double position = sorted[i];
			if (i > 0) {
				position = Math.max(position, bounds[i - 1].getPosition() + Math.max(
						bounds[i].getStartOffset() + bounds[i - 1].getEndOffset(),
						spans[i - 1].getLength()));
			}
			position = Math.min(Math.max(position, bounds[i].lowerBound), bounds[i].upperBound);
			bounds[i].setPosition(position);
			bounds[i].info.setOffset(position);
		}
	}
}
