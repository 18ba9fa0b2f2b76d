package app.layout.genealogy;

import b.i.E;
import b.i.aa;
import b.i.ai;
import b.k.w;
import b.k.x;

/**
 * Stage in front of the core of the family layout. While it is set, it hands the core the layers
 * of the current drawing under pathing.M.af: each node's key is its centre y, so the nodes of one
 * row stay in one layer.
 */
class e extends aa {
	private boolean keepLayers;

	e(E coreLayouter) {
		super(coreLayouter);
	}

	/** Sets whether the next runs keep the layers of the current drawing. */
	void a(boolean keep) {
		keepLayers = keep;
	}

	public boolean canLayout(ai graph) {
		return true;
	}

	public void doLayout(ai graph) {
		if (keepLayers) {
			x layers = b.d.ai.c();
			for (w nc = graph.l(); nc.f(); nc.g()) {
				layers.a(nc.a(), Double.valueOf(graph.l(nc.a())));
			}
			graph.a(pathing.M.af, layers);
		}
		b(graph);
	}
}
