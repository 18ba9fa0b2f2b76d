package app.layout.genealogy;

import b.i.E;
import b.i.aa;
import b.i.ai;
import b.j.M;
import b.k.J;
import b.k.b_2;
import b.k.d;
import b.k.w;

class NodeMapLayouter extends aa {
	private J nodeMap;
	private final a_2 outer;

	NodeMapLayouter(a_2 outerIn, E coreLayouter) {
		super(coreLayouter);
		this.outer = outerIn;

		nodeMap = b.d.ai.b();
	}

	public boolean canLayout(ai graph) {
		return true;
	}

	public M getEdgeValue(b_2 edge) {
		return (M) nodeMap.get(edge);
	}

	/**
	 * Runs only when a_2.a(outer) holds. After the core layout, it stores graph.a_10(e) for each
	 * edge that f() yields on each node, and getEdgeValue reads these values back.
	 */
	public void doLayout(ai graph) {
		boolean flag = a_2.J;

		a().doLayout(graph);

		if (a_2.a(outer)) {
			for (w editor = graph.l(); editor.f(); editor
					.g()) {
				d ei = editor.a().f();

				while (ei.f()) {
					b_2 e = ei.c_3();
					nodeMap.a(e, graph.a_10(e));

					ei.g();

					if (flag) {
						return;
					}
				}

				if (flag) {
					return;
				}
			}
		}
	}
}
