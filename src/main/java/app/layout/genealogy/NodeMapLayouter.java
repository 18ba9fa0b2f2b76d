package app.layout.genealogy;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.layout.AbstractLayoutStage;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.util.Maps;
import graph.geom.Point2;

class NodeMapLayouter extends AbstractLayoutStage {
	private NodeDataMap nodeMap;
	private final FamilyTreeLayouter outer;

	NodeMapLayouter(FamilyTreeLayouter outerIn, LayoutAlgorithm coreLayouter) {
		super(coreLayouter);
		this.outer = outerIn;

		nodeMap = Maps.createNodeMap();
	}

	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	public Point2 getEdgeValue(Edge edge) {
		return (Point2) nodeMap.get(edge);
	}

	/**
	 * Runs only when FamilyTreeLayouter.isGrouping(outer) holds. After the core layout, it stores
	 * the target point of each edge that getInEdges() yields on each node, and getEdgeValue reads
	 * these values back.
	 */
	public void doLayout(LayoutGraph graph) {
		boolean flag = FamilyTreeLayouter.DEBUG;

		getCoreLayouter().doLayout(graph);

		if (FamilyTreeLayouter.isGrouping(outer)) {
			for (NodeCursor nodeCursor = graph.nodes(); nodeCursor.ok(); nodeCursor
					.next()) {
				EdgeCursor ei = nodeCursor.node().getInEdges();

				while (ei.ok()) {
					Edge e = ei.edge();
					nodeMap.set(e, graph.getEdgeLayout(e).getTargetPoint());

					ei.next();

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
