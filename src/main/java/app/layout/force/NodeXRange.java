package app.layout.force;

import app.geom.Size;
import app.graph.NodeDataProvider;

/**
 * getStart gives a node's left bound, getEnd its right bound and getCellIndex its grid column
 * index.
 */
class NodeXRange implements ForceModel {
	
	private final LayoutContext graph;
	private final NodeDataProvider insetMap;
	
	NodeXRange(LayoutContext graph, NodeDataProvider insetMap) {
		this.graph = graph;
		this.insetMap = insetMap;
	}
	
	public int getCellIndex(app.graph.Node node) {
		return this.graph.getGrid().cellOf(node).getColumn().getColumnIndex();
	}

	/**
	 * With an inset entry, the span is centred on the centre x with width insets.width. Without one,
	 * it starts at the left x.
	 */
	public double getStart(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		return insets != null ? this.graph.getGraph().getCenterX(node) - insets.width / 2.0: this.graph.getGraph().getX(node);
	}

	public double getEnd(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		// Mirrors getStart: without an inset entry this is left plus width.
		return insets != null ? this.graph.getGraph().getCenterX(node) + insets.width / 2.0: this.graph.getGraph().getX(node) + this.graph.getGraph().getWidth(node);
	}
}
