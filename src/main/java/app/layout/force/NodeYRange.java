package app.layout.force;

import app.geom.Size;
import app.graph.NodeDataProvider;

/**
 * getStart gives a node's top bound, getEnd its bottom bound and getCellIndex its grid row index.
 */
class NodeYRange implements ForceModel {
	private final LayoutContext graph;
	private final NodeDataProvider insetMap;
	
	NodeYRange(LayoutContext graph, NodeDataProvider insetMap) {
		this.graph = graph;
		this.insetMap = insetMap;
	}
	
	public int getCellIndex(app.graph.Node node) {
		return this.graph.getGrid().cellOf(node).getRow().getRowIndex();
	}

	/**
	 * With an inset entry, the span is centred on the centre y with height insets.height. Without one,
	 * it starts at j(node).
	 */
	public double getStart(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		return insets != null ? this.graph.getGraph().getCenterY(node) - insets.height / 2.0: this.graph.getGraph().getY(node);
	}

	public double getEnd(app.graph.Node node) {
		Size insets = this.insetMap == null ? null: (Size) this.insetMap.get(node);
		// Mirrors getStart: without an inset entry this is top plus height.
		return insets != null ? this.graph.getGraph().getCenterY(node) + insets.height / 2.0: this.graph.getGraph().getY(node) + this.graph.getGraph().getHeight(node);
	}
}
