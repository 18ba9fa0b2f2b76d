package app.layout.genealogy;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.layout.LayoutGraph;
import b.d.bY;
import b.i.E;
import b.i.aA;
import b.i.ai;
import b.k.B;
import b.k.M;
import b.k.x;
import graph.layout.SideKeys;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Lays out a family tree: persons and FAMILY nodes, with edges from the spouses to their FAMILY
 * node and from the FAMILY node to the children. Each FAMILY node forms a group with its spouses,
 * and the layered core keeps the group together. A couple whose edges from their parents cross is
 * mirrored in its group, and those edges then enter the spouses at the top centre.
 */
public class a_2 implements E {
	/** Key of the node provider that gives a node's type; the value "FAMILY" marks FAMILY nodes. */
	public static final Object FAMILY_TYPE_KEY = "y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE";

	/** Guard of the stage loops; always false. */
	static boolean J;

	private static final Object[] GROUP_KEYS = { b.i.m.c.e, b.i.m.c.c_2, b.i.m.c.b_3, b.i.m.c.a,
			SideKeys.TARGET_SIDE };

	private final pathing.M core = new pathing.M();
	private boolean grouping;
	private B groups;
	private b.k.J portConstraints;
	private x groupInsets;

	/** True while a run lays out family groups. */
	static boolean a(a_2 outer) {
		return outer.grouping;
	}

	/** The group nodes of the run's couples. */
	static B d(a_2 outer) {
		return outer.groups;
	}

	/** The run's target port constraints. */
	static b.k.J f(a_2 outer) {
		return outer.portConstraints;
	}

	/** The insets of the run's group nodes. */
	static M j(a_2 outer) {
		return outer.groupInsets;
	}

	public boolean canLayout(ai graph) {
		return true;
	}

	/**
	 * Without family types on the graph, runs the layered core alone. Otherwise it puts each
	 * FAMILY node and its spouses into a new group node (a person married twice joins both
	 * families in one group), lets the edges into persons enter from the top, runs the family
	 * stages, and removes the group nodes again. Grouping and port constraint providers of the
	 * graph are restored afterwards.
	 */
	public void doLayout(ai graph) {
		M types = graph.c(FAMILY_TYPE_KEY);
		if (types == null) {
			core.doLayout(graph);
			return;
		}
		LayoutGraph g = (LayoutGraph) graph;
		b.i.m.B original = b.i.m.B.a(graph) ? new b.i.m.B(graph) : null;
		M[] saved = new M[GROUP_KEYS.length];
		for (int i = 0; i < saved.length; i++) {
			saved[i] = graph.c(GROUP_KEYS[i]);
		}

		Map groupOf = new HashMap();
		groups = new B();
		Node[] nodes = g.getNodeArray();
		for (int i = 0; i < nodes.length; i++) {
			if (!"FAMILY".equals(types.get(nodes[i]))) {
				continue;
			}
			Node group = (Node) groupOf.get(nodes[i]);
			for (EdgeCursor ec = nodes[i].getInEdges(); ec.ok(); ec.next()) {
				Node other = (Node) groupOf.get(ec.edge().source());
				if (group == null || other == null || other == group) {
					group = group == null ? other : group;
					continue;
				}
				for (Iterator it = groupOf.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					if (entry.getValue() == other) {
						entry.setValue(group);
					}
				}
				groups.remove(other);
				g.removeNode(other);
			}
			if (group == null) {
				group = g.createNode();
				groups.add(group);
			}
			groupOf.put(nodes[i], group);
			for (EdgeCursor ec = nodes[i].getInEdges(); ec.ok(); ec.next()) {
				groupOf.put(ec.edge().source(), group);
			}
		}

		x flags = b.d.ai.c(), parents = b.d.ai.c(), ids = b.d.ai.c();
		groupInsets = b.d.ai.c();
		for (int i = 0; i < nodes.length; i++) {
			Node parent = (Node) groupOf.get(nodes[i]);
			ids.a(nodes[i], nodes[i]);
			parents.a(nodes[i], parent != null ? parent : original != null ? original.f(nodes[i]) : null);
			flags.a(nodes[i], original != null && original.g(nodes[i]));
			groupInsets.a(nodes[i], saved[3] != null ? saved[3].get(nodes[i]) : null);
		}
		for (b.k.H cell = groups.a(); cell != null; cell = cell.a()) {
			Object group = cell.b();
			ids.a(group, group);
			flags.a(group, true);
			groupInsets.a(group, new b.j.C(10, 10, 10, 10));
		}
		portConstraints = b.d.ai.b();
		for (EdgeCursor ec = g.edges(); ec.ok(); ec.next()) {
			Edge edge = ec.edge();
			if (!"FAMILY".equals(types.get(edge.target()))) {
				portConstraints.a(edge, aA.a((byte) 1, false));
			}
		}
		graph.a(SideKeys.TARGET_SIDE, portConstraints);
		if (original == null) {
			graph.a(b.i.m.c.e, flags);
			graph.a(b.i.m.c.c_2, parents);
			graph.a(b.i.m.c.b_3, ids);
			graph.a(b.i.m.c.a, groupInsets);
		}

		// Hidden until the stages show them for the layout; hidden again, they leave the graph.
		bY hider = new bY(graph);
		hider.a(groups);
		NodeMapLayouter nodeMap = new NodeMapLayouter(this, core);
		e layers = new e(nodeMap);
		grouping = true;
		new GroupHidingLayouter(this, new FamilyGroupStage(this, layers, layers, nodeMap), hider,
				saved[0], flags, parents, ids, groupInsets).doLayout(graph);
		grouping = false;

		for (int i = 0; i < saved.length; i++) {
			if (saved[i] != null) {
				graph.a(GROUP_KEYS[i], saved[i]);
			} else {
				graph.c_4(GROUP_KEYS[i]);
			}
		}
	}
}
