package app.layout.force;

/**
 * getRadius gives a node's top bound, getWeight its bottom bound and getDegree its grid row index.
 */
class NodeYRange implements ForceModel {
	private final LayoutContext graph;
	private final b.k.M insetMap;
	
	NodeYRange(LayoutContext graph, b.k.M insetMap) {
		this.graph = graph;
		this.insetMap = insetMap;
	}
	
	public int getDegree(b.k.c node) {
		return this.graph.getGrid().cellOf(node).getRow().getRowIndex();
	}

	/**
	 * With an inset entry, the span is centred on l(node) with height insets.a_4(). Without one,
	 * it starts at j(node).
	 */
	public double getRadius(b.k.c node) {
		b.j.h insets = this.insetMap == null ? null: (b.j.h) this.insetMap.get(node);
		return insets != null ? this.graph.getGraph().l(node) - insets.a_4() / 2.0: this.graph.getGraph().j(node);
	}

	public double getWeight(b.k.c node) {
		b.j.h insets = this.insetMap == null ? null: (b.j.h) this.insetMap.get(node);
		// Mirrors getRadius: without an inset entry this is top plus height.
		return insets != null ? this.graph.getGraph().l(node) + insets.a_4() / 2.0: this.graph.getGraph().j(node) + this.graph.getGraph().f_3(node);
	}
}
