package app.layout.force;

import app.geom.Size;
import app.graph.NodeDataProvider;

/**
 * getRadius gives a node's left bound, getWeight its right bound and getDegree its grid column
 * index.
 */
class NodeXRange implements ForceModel {
	
	private final LayoutContext graph;
	private final NodeDataProvider insetMap;
	
	NodeXRange(LayoutContext graph, NodeDataProvider insetMap) {
		this.graph = graph;
		this.insetMap = insetMap;
	}
	
	public int getDegree(app.graph.Node node) {
		return this.graph.getGrid().cellOf(node).getColumn().getColumnIndex();
	}

	/**
	 * With an inset entry, the span is centred on the centre x with width insets.width. Without one,
	 * it starts at the left x.
	 */
	public double getRadius(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		return insets != null ? this.graph.getGraph().getCenterX(node) - insets.width / 2.0: this.graph.getGraph().getX(node);
	}

	public double getWeight(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		// Mirrors getRadius: without an inset entry this is left plus width.
		return insets != null ? this.graph.getGraph().getCenterX(node) + insets.width / 2.0: this.graph.getGraph().getX(node) + this.graph.getGraph().getWidth(node);
	}
}
