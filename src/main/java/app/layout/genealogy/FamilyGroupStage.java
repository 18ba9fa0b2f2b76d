package app.layout.genealogy;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.layout.AbstractLayoutStage;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingInfo;
import app.layout.grouping.GroupingKeys;
import app.table.BitKey;
import app.util.Maps;
import graph.geom.Point2;
import graph.layout.PortConstraint;
import java.awt.geom.Rectangle2D;
import pathing.LayeredLayouter;

/**
 * Lays out family groups in two core passes. The first pass fixes positions that are then mirrored
 * and given ports, and the second runs with layeredLayouter in mode 0.
 */
class FamilyGroupStage extends AbstractLayoutStage {
	private KeepLayersStage keepLayersStage;
	private NodeMapLayouter nodeMapLayouter;
	private final FamilyTreeLayouter outer;

	FamilyGroupStage(FamilyTreeLayouter outerIn, LayoutAlgorithm coreLayouter,
			KeepLayersStage keepLayersStage, NodeMapLayouter nodeMapLayouter) {
		super(coreLayouter);
		this.outer = outerIn;
		this.keepLayersStage = keepLayersStage;
		this.nodeMapLayouter = nodeMapLayouter;
	}

	public boolean canLayout(LayoutGraph graph) {
		return getCoreLayouter().canLayout(graph);
	}

	/**
	 * True when at most one FAMILY child has outDegree() > 0 and the other children's inDegree()
	 * values sum to exactly 2. For example, two non-family children with inDegree() = 1 and one
	 * family child give true, and a third such child gives false.
	 */
	private boolean hasSingleFamilyChild(NodeList cluster, NodeDataProvider familyTypeProvider) {
		long key = hashSeed ^ 0x2a9af73b629fL;
		boolean flag = FamilyTreeLayouter.DEBUG;
		int familyCount = 0;
		int nodeCount = 0;
		NodeCursor childCursor = cluster.nodes();
		while (childCursor.ok()) {
			Node cn = childCursor.node();
			boolean isFamily = "FAMILY".equals(familyTypeProvider.get(cn));
			if (flag) {
				break;
			}

			if (isFamily) {
				if (cn.outDegree() > 0) {
					familyCount++;
				}
			} else {
				nodeCount += cn.inDegree();
			}

			childCursor.next();
		}

		return familyCount <= 1 && nodeCount == 2;
	}

	/**
	 * Marks each qualifying group and sets FamilyTreeLayouter.getPortConstraints(outer) to null
	 * for the edges of its non-family children, before any layout pass.
	 */
	private void markFamilies(GroupingInfo gi, LayoutGraph graph, NodeDataMap familyMarker) {
		long key = hashSeed ^ 0x2cea9469fa4eL;
		boolean flag = FamilyTreeLayouter.DEBUG;
		NodeDataProvider familyTypeDP = graph.getDataProvider(FamilyTreeLayouter.FAMILY_TYPE_KEY);

		NodeCursor it = FamilyTreeLayouter.getGroups(outer).nodes();
		do {
			if (!it.ok()) {
				break;
			}
			Node groupNode = it.node();
			NodeList cluster = gi.getChildren(groupNode);

			if (hasSingleFamilyChild(cluster, familyTypeDP)) {
				familyMarker.setBool(groupNode, true);

				NodeCursor childCursor = cluster.nodes();
				do {
					if (childCursor.ok()) {
						boolean found = false;
						Node cn = childCursor.node();
						boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

						if (isFamily) {
							found = flag;
							if (found)
								break;
						}

						if (!isFamily) {
							EdgeCursor ei = cn.getInEdges();

							while (ei.ok()) {
								FamilyTreeLayouter.getPortConstraints(outer).set(
										ei.edge(), null);

								ei.next();
								if (flag) {
									break;
								}
							}
						}

						childCursor.next();
					} else {
						break;
					}

				} while (!flag);
			}

			it.next();
		}
		while (!flag);
	}

	private void flipFamilyChildren(LayoutGraph graph, GroupingInfo gi, NodeDataProvider familyMarker,
			NodeMapLayouter nodeMap) {
		long key = hashSeed ^ 0x19eefd3fb12eL;
		boolean flag = FamilyTreeLayouter.DEBUG;
		NodeDataProvider familyTypeDP = graph.getDataProvider(FamilyTreeLayouter.FAMILY_TYPE_KEY);

		NodeCursor it = FamilyTreeLayouter.getGroups(outer).nodes();
		do {
			if (!it.ok()) {
				break;
			}
			Node groupNode = it.node();
			boolean isFamilyGroup = familyMarker.getBool(groupNode);
			if (isFamilyGroup) {
				NodeList cluster = gi.getChildren(groupNode);

				Node partner = null;
				Node prevNode = null;

				// first non-family child with outgoing edges, and the last such child after it
				NodeCursor childCursor = cluster.nodes();
				do {
					if (!childCursor.ok()) {
						break;
					}
					Node cn = childCursor.node();
					boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

					if (!isFamily && cn.inDegree() > 0) {
						if (prevNode == null) {
							prevNode = cn;
						} else {
							partner = cn;
						}
					}

					childCursor.next();
				}
				while (!flag);

				// Groups with fewer than two such children keep their layout unchanged.
				if (prevNode != null && partner != null) {
					double prevCenter = graph.getCenterX(prevNode);
					double partnerCenter = graph.getCenterX(partner);
					double prevOffset = nodeMap.getEdgeValue(prevNode.firstInEdge()).x;
					double partnerOffset = nodeMap.getEdgeValue(partner.firstInEdge()).x;

					// Flips when the horizontal order of the two children disagrees with the order
					// of their recorded x offsets. Equal centers or equal offsets never flip.
					boolean flip = (prevCenter > partnerCenter && prevOffset < partnerOffset)
							|| (prevCenter < partnerCenter && prevOffset > partnerOffset);

					if (flip) {
						Rectangle2D nodeBox = graph.nodeValue(groupNode);
						childCursor = cluster.nodes();

						// mirror each child horizontally within the group's box
						do {
							if (!childCursor.ok()) {
								break;
							}

							Node cn = childCursor.node();
							double centerX = graph.getCenterX(cn);
							// Reflects about the midpoint of nodeBox.getX() and nodeBox.getX() +
							// nodeBox.getWidth(). For example, getX() = 100, getWidth() = 50 and
							// centerX = 110 give 140.
							double mirroredX = nodeBox.getX() + nodeBox.getWidth() - (centerX - nodeBox.getX());
							double centerY = graph.getCenterY(cn);
							graph.setCenter(cn, mirroredX, centerY);
							childCursor.next();
						} while (!flag);
					}
				}
			}
			it.next();
		} while (!flag);
	}

	/**
	 * Gives each edge of a non-family child in a marked group the offset x 0 and y minus half the
	 * node's height, so a height of 40 gives -20. It also sets the constraint
	 * PortConstraint.create(1, true).
	 */
	private void routeFamilyPorts(LayoutGraph graph, GroupingInfo gi, NodeDataProvider familyMarker) {
		long key = hashSeed ^ 0x46afa1ee44bL;
		boolean flag = FamilyTreeLayouter.DEBUG;
		NodeDataProvider familyTypeDP = graph.getDataProvider(FamilyTreeLayouter.FAMILY_TYPE_KEY);

		NodeCursor it = FamilyTreeLayouter.getGroups(outer).nodes();
		do {
			if (!it.ok()) {
				break;
			}
			Node groupNode = it.node();
			boolean isFamilyGroup = familyMarker.getBool(groupNode);

			if (isFamilyGroup) {
				NodeList cluster = gi.getChildren(groupNode);

				NodeCursor childCursor = cluster.nodes();
				do {
					if (!childCursor.ok()) {
						break;
					}
					Node cn = childCursor.node();
					boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

					if (isFamily) {
						if (flag)
							break;
					}

					if (!isFamily) {
						EdgeCursor ei = cn.getInEdges();
						do {
							if (!ei.ok()) {
								break;
							}
							Edge edge = ei.edge();
							double xCoord = 0.0D;
							double yCoord = -graph.nodeValue(cn).getHeight() / 2.0D;
							graph.getEdgeLayout(edge).setTargetPoint(new Point2(xCoord, yCoord));
							byte side = 1;
							boolean strong = true;
							FamilyTreeLayouter.getPortConstraints(outer).set(
									edge, PortConstraint.create(side, strong));
							ei.next();
						} while (!flag);
					}

					childCursor.next();
				} while (!flag);
			}

			it.next();
		} while (!flag);
	}

	/**
	 * When FamilyTreeLayouter.isGrouping(outer) is false, only the plain core layout runs.
	 */
	public void doLayout(LayoutGraph graph) {
		boolean flag = FamilyTreeLayouter.DEBUG;
		if (!FamilyTreeLayouter.isGrouping(outer)) {
			getCoreLayouter().doLayout(graph);

			if (!flag)
				return;
		}

		GroupingInfo gi = new GroupingInfo(graph);
		NodeDataMap familyMarker = Maps.createNodeMap();

		// Order matters. Marking must precede the first pass, and flipping reads that pass's
		// coordinates and the nodeMap values recorded during it.
		markFamilies(gi, graph, familyMarker);
		getCoreLayouter().doLayout(graph);
		flipFamilyChildren(graph, gi, familyMarker, nodeMapLayouter);
		routeFamilyPorts(graph, gi, familyMarker);

		graph.addDataProvider(GroupingKeys.GROUP_INSETS,
				FamilyTreeLayouter.getGroupInsets(outer));

		LayeredLayouter layeredLayouter = (LayeredLayouter) nodeMapLayouter.getCoreLayouter();
		// Mode 0 and keepLayersStage.setKeepLayers(true) apply only to the second pass. Both are
		// reset to 1 and false right after it.
		layeredLayouter.setMode((byte) 0);
		keepLayersStage.setKeepLayers(true);
		getCoreLayouter().doLayout(graph);

		layeredLayouter.setMode((byte) 1);
		keepLayersStage.setKeepLayers(false);

		graph.removeDataProvider(LayeredLayouter.LAYER_KEY);

		gi.dispose();
	}

	static {
		long firstKey = 1347361550046974437L;
		long secondKey = 4499184311113681149L;
		long derivationKey = 177942850056760L;
		hashSeed = BitKey.combine(firstKey, secondKey, null)
				.advance(derivationKey);
	}

	private static final long hashSeed;
}
