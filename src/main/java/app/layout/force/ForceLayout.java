/*
 * Holds the shared state of one layout run: the graph, the ordered X and Y bound arrays, the spans
 * between neighboring bounds, the node-to-cell map and a margin. It also owns the helper objects
 * that work on this state. Each helper gets this instance in the constructor and reaches the
 * private state through the static accessors at the end. The span methods size the gap between two
 * bounds from its span and the margin. The two chain checks test whether the placed bounds keep
 * those gaps.
 */
package app.layout.force;

import app.layout.grid.LayoutSpan;
import app.layout.grid.Network;
import app.layout.grid.RowSpan;
import java.util.HashMap;

final class ForceLayout {
	private Network graph;

	private final ColumnAxis verticalAxis;

	private final LayoutState horizontalAxis;

	private final SpringForceModel springModel;

	private final BoundsSolver boundsSolver;

	private final SpringForceCalculator forceModel;

	private XBound[] xBounds;

	private NodeChain[] yBounds;

	private RowSpan[] ySpans;

	private LayoutSpan[] xSpans;

	private HashMap cellByNode;

	/**
	 * Lower limit on each side of a span beyond its insets. NodeCell raises it to the length of
	 * nodes in non-spanning cells.
	 */
	private double margin;

	/**
	 * Only the helpers are built here. The graph, bounds, spans and cell map stay null until the
	 * static setters fill them, so getCell and the span and chain methods need those calls first.
	 */
	public ForceLayout() {
		this.verticalAxis = new ColumnAxis(this);
		this.boundsSolver = new BoundsSolver(this);
		this.springModel = new SpringForceModel(this);
		// One LayoutState object serves both as the horizontal AxisOperator and as the
		// LayoutListener returned by getHorizontalSolver.
		this.horizontalAxis = new LayoutState(this);
		this.forceModel = new SpringForceCalculator(this);
	}

	public AxisOperator getVerticalAxis() {
		return this.verticalAxis;
	}

	public AxisOperator getHorizontalAxis() {
		return this.horizontalAxis;
	}

	public LayoutListener getHorizontalSolver() {
		return this.horizontalAxis;
	}

	public ForceKernel getSpringModel() {
		return this.springModel;
	}

	public SpringForceCalculator getForceModel() {
		return this.forceModel;
	}

	public BoundsSolver getBoundsSolver() {
		return this.boundsSolver;
	}

	/**
	 * Returns null for a node with no cell in the map.
	 */
	NodeCell getCell(Node nodeRef) {
		return (NodeCell) this.cellByNode.get(nodeRef);
	}

	/**
	 * Out-of-range positions give null, which computeXSpan turns into 0.
	 */
	private LayoutSpan xSpanAt(int position) {
		if ((position < 0)||(position >= this.xSpans.length)) return null;
		return this.xSpans[position];
	}

	private RowSpan ySpanAt(int position) {
		if ((position < 0)||(position >= ySpans.length)) return null;
		return ySpans[position];
	}

	private double computeSpan(int position, boolean xAxis) {
		if (xAxis) {
			return computeYSpan(position);
		}

		return computeXSpan(position);
	}

	/**
	 * The span is at least both insets plus the margin on each side. Length 10, insets 3 and 4 and
	 * margin 2 give max(10, 3 + 4 + 4) = 11.
	 */
	private double computeXSpan(int position) {
		LayoutSpan span = xSpanAt(position);
		if (span == null) return 0;
			return Math.max(span.getLength(), span.getStartInset() + span
					.getEndInset() + 2 * this.margin);
	}

	private double computeYSpan(int position) {
		RowSpan span = ySpanAt(position);
		if (span == null) return 0;
			return Math.max(span.getLength(), span.getStartInset() + span
					.getEndInset() + 2 * this.margin);
	}

	/**
	 * Needs at least one bound and at least one span fewer than bounds. Each bound must be placed
	 * and sit at least max(its start offset plus the previous end offset, the span between them)
	 * past the previous one. For example, previous at 0 with end offset 2, current start offset 3
	 * and span length 4 give a minimum of 5, so a current bound at 4 fails. A single placed bound
	 * passes.
	 */
	private boolean isXChainTight() {
		XBound previous = this.xBounds[0];

		if (!(previous.isPlaced()))
			return false;
		for (int i = 1; i < this.xBounds.length; i++) {
			XBound current = this.xBounds[i];

			double minPos = Math
					.max(current.getStartOffset() + previous.getEndOffset(),
							this.xSpans[i - 1].getLength());

			if (BaseLayouter.DEBUG)
				return current.isPlaced();
			if (!(current.isPlaced()))
				return false;
			if (current.getPosition() < previous.getPosition() + minPos)
				return false;
			previous = current;
		}
		return true;
	}

	/**
	 * Same check as isXChainTight, over the Y bounds and Y spans.
	 */
	private boolean isYChainTight() {
		NodeChain previous = this.yBounds[0];

		if (!(previous.isPlaced()))
			return false;

		for (int i = 1; i < this.yBounds.length; i++) {
			NodeChain current = this.yBounds[i];

			double minPos = Math
					.max(current.getStartOffset()
							+ previous.getEndOffset(),
							this.ySpans[i - 1].getLength());

			if (BaseLayouter.DEBUG)
				return current.isPlaced();
			if (!(current.isPlaced()))
				return false;
			if (current.getPosition() < previous.getPosition() + minPos)
				return false;
			previous = current;
		}
		return true;
	}

	// Static accessors used by the classes working on this layout's bounds and spans.

	static NodeChain[] getYBounds(ForceLayout layout) {
		return layout.yBounds;
	}

	static XBound[] getXBounds(ForceLayout layout) {
		return layout.xBounds;
	}

	static double getYComputedSpan(ForceLayout layout, int position) {
		return layout.computeYSpan(position);
	}

	static double computeSpan(ForceLayout layout, int position, boolean xAxis) {
		return layout.computeSpan(position, xAxis);
	}

	static Network getGraph(ForceLayout layout) {
		return layout.graph;
	}

	static boolean isXChainTight(ForceLayout layout) {
		return layout.isXChainTight();
	}

	static boolean isYChainTight(ForceLayout layout) {
		return layout.isYChainTight();
	}

	static LayoutSpan[] getXSpans(ForceLayout layout) {
		return layout.xSpans;
	}

	static RowSpan[] getYSpans(ForceLayout layout) {
		return layout.ySpans;
	}

	/**
	 * Each setter returns the value it stored.
	 */
	static LayoutSpan[] setXSpans(ForceLayout layout, LayoutSpan[] xSpans) {
		layout.xSpans = xSpans;
		return xSpans;
	}

	static RowSpan[] setYSpans(ForceLayout layout, RowSpan[] ySpans) {
		layout.ySpans = ySpans;
		return ySpans;
	}

	static XBound[] setXBounds(ForceLayout layout, XBound[] xBounds) {
		layout.xBounds = xBounds;
		return xBounds;
	}

	static NodeChain[] setYBounds(ForceLayout layout, NodeChain[] yBounds) {
		layout.yBounds = yBounds;
		return yBounds;
	}

	static Network setGraph(ForceLayout layout, Network graph) {
		layout.graph = graph;
		return graph;
	}

	static HashMap setCellByNode(ForceLayout layout, HashMap cellByNode) {
		layout.cellByNode = cellByNode;
		return cellByNode;
	}

	static LayoutSpan getXSpanAt(ForceLayout layout, int position) {
		return layout.xSpanAt(position);
	}

	static HashMap getCellByNode(ForceLayout layout) {
		return layout.cellByNode;
	}

	static RowSpan getYSpanAt(ForceLayout layout, int position) {
		return layout.ySpanAt(position);
	}

	static double setMargin(ForceLayout layout, double margin) {
		layout.margin = margin;
		return margin;
	}

	static double getXComputedSpan(ForceLayout layout, int position) {
		return layout.computeXSpan(position);
	}

	static double getMargin(ForceLayout layout) {
		return layout.margin;
	}

}
