package app.layout.genealogy;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.NodeHider;
import app.layout.grouping.GroupingInfo;
import app.layout.grouping.GroupingKeys;
import app.util.Maps;
import graph.layout.PortConstraint;
import graph.layout.SideKeys;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import pathing.LayeredLayouter;

/**
 * Lays out a family tree: persons and FAMILY nodes, with edges from the spouses to their FAMILY
 * node and from the FAMILY node to the children. Each FAMILY node forms a group with its spouses,
 * and the layered core keeps the group together. A couple whose edges from their parents cross is
 * mirrored in its group, and those edges then enter the spouses at the top centre.
 */
public class FamilyTreeLayouter implements LayoutAlgorithm {
	/** Key of the node provider that gives a node's type; the value "FAMILY" marks FAMILY nodes. */
	public static final Object FAMILY_TYPE_KEY = "y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE";

	/** Guard of the stage loops; always false. */
	static boolean DEBUG;

	private static final Object[] GROUP_KEYS = { GroupingKeys.GROUP_FLAG, GroupingKeys.PARENT_ID,
			GroupingKeys.NODE_ID, GroupingKeys.GROUP_INSETS, SideKeys.TARGET_SIDE };

	private final LayeredLayouter core = new LayeredLayouter();
	private boolean grouping;
	private NodeList groups;
	private NodeDataMap portConstraints;
	private NodeDataMap groupInsets;

	/** True while a run lays out family groups. */
	static boolean isGrouping(FamilyTreeLayouter outer) {
		return outer.grouping;
	}

	/** The group nodes of the run's couples. */
	static NodeList getGroups(FamilyTreeLayouter outer) {
		return outer.groups;
	}

	/** The run's target port constraints. */
	static NodeDataMap getPortConstraints(FamilyTreeLayouter outer) {
		return outer.portConstraints;
	}

	/** The insets of the run's group nodes. */
	static NodeDataProvider getGroupInsets(FamilyTreeLayouter outer) {
		return outer.groupInsets;
	}

	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	/**
	 * Without family types on the graph, runs the layered core alone. Otherwise it puts each
	 * FAMILY node and its spouses into a new group node (a person married twice joins both
	 * families in one group), lets the edges into persons enter from the top, runs the family
	 * stages, and removes the group nodes again. Grouping and port constraint providers of the
	 * graph are restored afterwards.
	 */
	public void doLayout(LayoutGraph graph) {
		NodeDataProvider types = graph.getDataProvider(FAMILY_TYPE_KEY);
		if (types == null) {
			core.doLayout(graph);
			return;
		}
		GroupingInfo original = GroupingInfo.isGrouped(graph) ? new GroupingInfo(graph) : null;
		NodeDataProvider[] saved = new NodeDataProvider[GROUP_KEYS.length];
		for (int i = 0; i < saved.length; i++) {
			saved[i] = graph.getDataProvider(GROUP_KEYS[i]);
		}

		Map groupOf = new HashMap();
		groups = new NodeList();
		Node[] nodes = graph.getNodeArray();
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
				graph.removeNode(other);
			}
			if (group == null) {
				group = graph.createNode();
				groups.add(group);
			}
			groupOf.put(nodes[i], group);
			for (EdgeCursor ec = nodes[i].getInEdges(); ec.ok(); ec.next()) {
				groupOf.put(ec.edge().source(), group);
			}
		}

		NodeDataMap flags = Maps.createNodeMap(), parents = Maps.createNodeMap();
		NodeDataMap ids = Maps.createNodeMap();
		groupInsets = Maps.createNodeMap();
		for (int i = 0; i < nodes.length; i++) {
			Node parent = (Node) groupOf.get(nodes[i]);
			ids.set(nodes[i], nodes[i]);
			parents.set(nodes[i],
					parent != null ? parent : original != null ? original.getParent(nodes[i]) : null);
			flags.setBool(nodes[i], original != null && original.isGroupNode(nodes[i]));
			groupInsets.set(nodes[i], saved[3] != null ? saved[3].get(nodes[i]) : null);
		}
		for (ListCell cell = groups.firstCell(); cell != null; cell = cell.next()) {
			Object group = cell.getValue();
			ids.set(group, group);
			flags.setBool(group, true);
			groupInsets.set(group, new Insets(10, 10, 10, 10));
		}
		portConstraints = Maps.createNodeMap();
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
			Edge edge = ec.edge();
			if (!"FAMILY".equals(types.get(edge.target()))) {
				portConstraints.set(edge, PortConstraint.create((byte) 1, false));
			}
		}
		graph.addDataProvider(SideKeys.TARGET_SIDE, portConstraints);
		if (original == null) {
			graph.addDataProvider(GroupingKeys.GROUP_FLAG, flags);
			graph.addDataProvider(GroupingKeys.PARENT_ID, parents);
			graph.addDataProvider(GroupingKeys.NODE_ID, ids);
			graph.addDataProvider(GroupingKeys.GROUP_INSETS, groupInsets);
		}

		// Hidden until the stages show them for the layout; hidden again, they leave the graph.
		NodeHider hider = new NodeHider(graph);
		hider.hideAll(groups);
		NodeMapLayouter nodeMap = new NodeMapLayouter(this, core);
		KeepLayersStage layers = new KeepLayersStage(nodeMap);
		grouping = true;
		new GroupHidingLayouter(this, new FamilyGroupStage(this, layers, layers, nodeMap), hider,
				saved[0], flags, parents, ids, groupInsets).doLayout(graph);
		grouping = false;

		for (int i = 0; i < saved.length; i++) {
			if (saved[i] != null) {
				graph.addDataProvider(GROUP_KEYS[i], saved[i]);
			} else {
				graph.removeDataProvider(GROUP_KEYS[i]);
			}
		}
	}
}
