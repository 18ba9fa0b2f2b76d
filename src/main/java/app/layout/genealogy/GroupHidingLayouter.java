package app.layout.genealogy;

import b.d.bY;
import b.i.E;
import b.i.aa;
import b.i.ai;
import b.k.B;
import b.k.M;
import b.k.x;

class GroupHidingLayouter extends aa {
	private final bY groupHider;
	private final M originalGroupDP;
	private final x intermediateGroupMap;
	private final x intermediateParentIDMap;
	private final x intermediateNodeIDMap;
	private final x intermediateInsetsMap;
	private final a_2 outer;

	GroupHidingLayouter(a_2 outerIn, E coreLayouter, bY groupHider,
			M originalGroupDP, x intermediateGroupMap,
			x intermediateParentIDMap,
			x intermediateNodeIDMap,
			x intermediateInsetsMap) {
		super(coreLayouter);
		this.outer = outerIn;
		this.groupHider = groupHider;
		this.originalGroupDP = originalGroupDP;
		this.intermediateGroupMap = intermediateGroupMap;
		this.intermediateParentIDMap = intermediateParentIDMap;
		this.intermediateNodeIDMap = intermediateNodeIDMap;
		this.intermediateInsetsMap = intermediateInsetsMap;
	}

	public boolean canLayout(ai graph) {
		return true;
	}

	/**
	 * Snapshots groupHider.b() before j() and passes that snapshot to a(temp) only after the core
	 * layout in b(graph) has run.
	 */
	public void doLayout(ai graph) {
		B temp = new B(groupHider.b());

		groupHider.j();
		// The four group maps are registered only when originalGroupDP is non-null, but c_4 runs
		// on all four keys either way.
		if (originalGroupDP != null) {
			graph.a(b.i.m.c.e, intermediateGroupMap);
			graph.a(b.i.m.c.c_2, intermediateParentIDMap);
			graph.a(b.i.m.c.b_3, intermediateNodeIDMap);
			graph.a(b.i.m.c.a, intermediateInsetsMap);
		}

		b(graph);

		groupHider.a(temp);

		graph.c_4(b.i.m.c.e);
		graph.c_4(b.i.m.c.c_2);
		graph.c_4(b.i.m.c.b_3);
		graph.c_4(b.i.m.c.a);
	}
}
