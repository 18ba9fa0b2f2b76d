/*
 * Restores the nodes a NodeHider has hidden, attaches the intermediate grouping maps to the graph,
 * runs the core layout, and then hides the same nodes again and detaches the grouping keys. All
 * maps, the hider and the original group provider come in through the constructor. The stage only
 * registers and removes the maps and never writes into them.
 */
package app.layout.genealogy;

import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.layout.AbstractLayoutStage;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.NodeHider;
import app.layout.grouping.GroupingKeys;

class GroupHidingLayouter extends AbstractLayoutStage {
	private final NodeHider groupHider;
	private final NodeDataProvider originalGroupDP;
	private final NodeDataMap intermediateGroupMap;
	private final NodeDataMap intermediateParentIDMap;
	private final NodeDataMap intermediateNodeIDMap;
	private final NodeDataMap intermediateInsetsMap;
	private final FamilyTreeLayouter outer;

	GroupHidingLayouter(FamilyTreeLayouter outerIn, LayoutAlgorithm coreLayouter, NodeHider groupHider,
			NodeDataProvider originalGroupDP, NodeDataMap intermediateGroupMap,
			NodeDataMap intermediateParentIDMap,
			NodeDataMap intermediateNodeIDMap,
			NodeDataMap intermediateInsetsMap) {
		super(coreLayouter);
		this.outer = outerIn;
		this.groupHider = groupHider;
		this.originalGroupDP = originalGroupDP;
		this.intermediateGroupMap = intermediateGroupMap;
		this.intermediateParentIDMap = intermediateParentIDMap;
		this.intermediateNodeIDMap = intermediateNodeIDMap;
		this.intermediateInsetsMap = intermediateInsetsMap;
	}

	/**
	 * Returns true for every graph and never asks the core layouter, so a graph the core cannot
	 * handle still passes this check.
	 */
	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	/**
	 * Snapshots groupHider.getHiddenNodes() before unhideAll() and passes that snapshot to
	 * hideAll(temp) only after the core layout in doLayoutCore(graph) has run.
	 */
	public void doLayout(LayoutGraph graph) {
		// The copy is taken before unhideAll() runs, and hideAll uses this list rather than asking
		// the hider again afterwards.
		NodeList temp = new NodeList(groupHider.getHiddenNodes());

		groupHider.unhideAll();
		// The four group maps are registered only when originalGroupDP is non-null, but
		// removeDataProvider runs on all four keys either way.
		if (originalGroupDP != null) {
			graph.addDataProvider(GroupingKeys.GROUP_FLAG, intermediateGroupMap);
			graph.addDataProvider(GroupingKeys.PARENT_ID, intermediateParentIDMap);
			graph.addDataProvider(GroupingKeys.NODE_ID, intermediateNodeIDMap);
			graph.addDataProvider(GroupingKeys.GROUP_INSETS, intermediateInsetsMap);
		}

		// The core pass runs after unhideAll(), so the restored nodes are in the graph while it
		// works. If it throws, neither hideAll nor the four removals run.
		doLayoutCore(graph);

		groupHider.hideAll(temp);

		graph.removeDataProvider(GroupingKeys.GROUP_FLAG);
		graph.removeDataProvider(GroupingKeys.PARENT_ID);
		graph.removeDataProvider(GroupingKeys.NODE_ID);
		graph.removeDataProvider(GroupingKeys.GROUP_INSETS);
	}
}
