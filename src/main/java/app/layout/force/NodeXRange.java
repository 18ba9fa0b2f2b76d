package app.layout.force;

/**
 * getRadius gives a node's left bound, getWeight its right bound and getDegree its grid column
 * index.
 */
class NodeXRange implements ForceModel {
	
	private final LayoutContext graph;
	private final b.k.M insetMap;
	
	NodeXRange(LayoutContext graph, b.k.M insetMap) {
		this.graph = graph;
		this.insetMap = insetMap;
	}
	
	public int getDegree(b.k.c node) {
		return this.graph.getGrid().cellOf(node).getColumn().getColumnIndex();
	}

	/**
	 * With an inset entry, the span is centred on c(node) with width insets.b(). Without one, it
	 * starts at b_8(node).
	 */
	public double getRadius(b.k.c node) {
		b.j.h insets = this.insetMap == null ? null: (b.j.h) this.insetMap.get(node);
		return insets != null ? this.graph.getGraph().c(node) - insets.b() / 2.0: this.graph.getGraph().b_8(node);
	}

	public double getWeight(b.k.c node) {
		b.j.h insets = this.insetMap == null ? null: (b.j.h) this.insetMap.get(node);
		// Mirrors getRadius: without an inset entry this is left plus width.
		return insets != null ? this.graph.getGraph().c(node) + insets.b() / 2.0: this.graph.getGraph().b_8(node) + this.graph.getGraph().h_3(node);
	}
}
