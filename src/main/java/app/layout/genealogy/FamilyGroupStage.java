package app.layout.genealogy;

import app.table.BitKey;
import b.i.E;
import b.i.aA;
import b.i.aa;
import b.i.ai;
import b.j.i;
import b.k.B;
import b.k.M;
import b.k.b_2;
import b.k.c;
import b.k.d;
import b.k.w;
import b.k.x;

/**
 * Lays out family groups in two core passes. The first pass fixes positions that are then mirrored
 * and given ports, and the second runs with polylineRouter in mode 0.
 */
class FamilyGroupStage extends aa {
	private e familyLayouter;
	private NodeMapLayouter nodeMapLayouter;
	private final a_2 outer;

	FamilyGroupStage(a_2 outerIn, E coreLayouter,
			e familyLayouter, NodeMapLayouter nodeMapLayouter) {
		super(coreLayouter);
		this.outer = outerIn;
		this.familyLayouter = familyLayouter;
		this.nodeMapLayouter = nodeMapLayouter;
	}

	public boolean canLayout(ai graph) {
		return a().canLayout(graph);
	}

	/**
	 * True when at most one FAMILY child has l() > 0 and the other children's n() values sum to
	 * exactly 2. For example, two non-family children with n() = 1 and one family child give true,
	 * and a third such child gives false.
	 */
	private boolean hasSingleFamilyChild(B cluster, M familyTypeProvider) {
		long key = hashSeed ^ 0x2a9af73b629fL;
		boolean flag = a_2.J;
		int familyCount = 0;
		int nodeCount = 0;
		w nestedEditor = cluster.d_3();
		while (nestedEditor.f()) {
			c cn = nestedEditor.a();
			boolean isFamily = "FAMILY".equals(familyTypeProvider.get(cn));
			if (flag) {
				break;
			}

			if (isFamily) {
				if (cn.l() > 0) {
					familyCount++;
				}
			} else {
				nodeCount += cn.n();
			}

			nestedEditor.g();
		}

		return familyCount <= 1 && nodeCount == 2;
	}

	/**
	 * Marks each qualifying group and sets a_2.f(outer) to null for the edges of its non-family
	 * children, before any layout pass.
	 */
	private void markFamilies(b.i.m.B gi, ai graph, x familyMarker) {
		long key = hashSeed ^ 0x2cea9469fa4eL;
		boolean flag = a_2.J;
		M familyTypeDP = graph.c("y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE");

		w it = a_2.d(outer).d_3();
		do {
			if (!it.f()) {
				break;
			}
			c groupNode = it.a();
			B cluster = gi.b(groupNode);

			if (hasSingleFamilyChild(cluster, familyTypeDP)) {
				familyMarker.a(groupNode, true);

				w nestedEditor = cluster.d_3();
				do {
					if (nestedEditor.f()) {
						boolean found = false;
						c cn = nestedEditor.a();
						boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

						if (isFamily) {
							found = flag;
							if (found)
								break;
						}

						if (!isFamily) {
							d ei = cn.f();

							while (ei.f()) {
								a_2.f(outer).a(
										ei.c_3(), null);

								ei.g();
								if (flag) {
									break;
								}
							}
						}

						nestedEditor.g();
					} else {
						break;
					}

				} while (!flag);
			}

			it.g();
		}
		while (!flag);
	}

	private void flipFamilyChildren(ai graph, b.i.m.B gi, M familyMarker,
			NodeMapLayouter nodeMap) {
		long key = hashSeed ^ 0x19eefd3fb12eL;
		boolean flag = a_2.J;
		M familyTypeDP = graph.c("y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE");

		w it = a_2.d(outer).d_3();
		do {
			if (!it.f()) {
				break;
			}
			c groupNode = it.a();
			boolean isFamilyGroup = familyMarker.getBool(groupNode);
			if (isFamilyGroup) {
				B cluster = gi.b(groupNode);

				c partner = null;
				c prevNode = null;

				// first non-family child with outgoing edges, and the last such child after it
				w nestedEditor = cluster.d_3();
				do {
					if (!nestedEditor.f()) {
						break;
					}
					c cn = nestedEditor.a();
					boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

					if (!isFamily && cn.n() > 0) {
						if (prevNode == null) {
							prevNode = cn;
						} else {
							partner = cn;
						}
					}

					nestedEditor.g();
				}
				while (!flag);

				// Groups with fewer than two such children keep their layout unchanged.
				if (prevNode != null && partner != null) {
					double prevCenter = graph.c(prevNode);
					double partnerCenter = graph.c(partner);
					double prevOffset = nodeMap.getEdgeValue(prevNode.d()).a;
					double partnerOffset = nodeMap.getEdgeValue(partner.d()).a;

					// Flips when the horizontal order of the two children disagrees with the order
					// of their recorded a offsets. Equal centers or equal offsets never flip.
					boolean flip = (prevCenter > partnerCenter && prevOffset < partnerOffset)
							|| (prevCenter < partnerCenter && prevOffset > partnerOffset);

					if (flip) {
						i nodeBox = graph.k(groupNode);
						nestedEditor = cluster.d_3();

						// mirror each child horizontally within the group's box
						do {
							if (!nestedEditor.f()) {
								break;
							}

							c cn = nestedEditor.a();
							double centerX = graph.c(cn);
							// Reflects about the midpoint of nodeBox.c() and nodeBox.c() +
							// nodeBox.b(). For example, c() = 100, b() = 50 and centerX = 110 give
							// 140.
							double mirroredX = nodeBox.c() + nodeBox.b() - (centerX - nodeBox.c());
							double centerY = graph.l(cn);
							graph.a(cn, mirroredX, centerY);
							nestedEditor.g();
						} while (!flag);
					}
				}
			}
			it.g();
		} while (!flag);
	}

	/**
	 * Gives each edge of a non-family child in a marked group the offset x 0 and y minus half the
	 * node's d() extent, so d() = 40 gives -20. It also sets the constraint aA.a(1, true).
	 */
	private void routeFamilyPorts(ai graph, b.i.m.B gi, M familyMarker) {
		long key = hashSeed ^ 0x46afa1ee44bL;
		boolean flag = a_2.J;
		M familyTypeDP = graph.c("y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE");

		w it = a_2.d(outer).d_3();
		do {
			if (!it.f()) {
				break;
			}
			c groupNode = it.a();
			boolean isFamilyGroup = familyMarker.getBool(groupNode);

			if (isFamilyGroup) {
				B cluster = gi.b(groupNode);

				w nestedEditor = cluster.d_3();
				do {
					if (!nestedEditor.f()) {
						break;
					}
					c cn = nestedEditor.a();
					boolean isFamily = "FAMILY".equals(familyTypeDP.get(cn));

					if (isFamily) {
						if (flag)
							break;
					}

					if (!isFamily) {
						d ei = cn.f();
						do {
							if (!ei.f()) {
								break;
							}
							b_2 edge = ei.c_3();
							double xCoord = 0.0D;
							double yCoord = -graph.d((Object) cn).d() / 2.0D;
							graph.a(edge, new b.j.M(xCoord, yCoord));
							byte side = 1;
							boolean placeAtSource = true;
							a_2.f(outer).a(
									edge, aA.a(side, placeAtSource));
							ei.g();
						} while (!flag);
					}

					nestedEditor.g();
				} while (!flag);
			}

			it.g();
		} while (!flag);
	}

	/**
	 * When a_2.a(outer) is false, only the plain core layout runs.
	 */
	public void doLayout(ai graph) {
		boolean flag = a_2.J;
		if (!a_2.a(outer)) {
			a().doLayout(graph);

			if (!flag)
				return;
		}

		b.i.m.B gi = new b.i.m.B(graph);
		x familyMarker = b.d.ai.c();

		// Order matters. Marking must precede the first pass, and flipping reads that pass's
		// coordinates and the nodeMap values recorded during it.
		markFamilies(gi, graph, familyMarker);
		a().doLayout(graph);
		flipFamilyChildren(graph, gi, familyMarker, nodeMapLayouter);
		routeFamilyPorts(graph, gi, familyMarker);

		graph.a(b.i.m.c.a,
				a_2.j(outer));

		pathing.M polylineRouter = (pathing.M) nodeMapLayouter.a();
		// Mode 0 and familyLayouter.a(true) apply only to the second pass. Both are reset to 1 and
		// false right after it.
		polylineRouter.d((byte) 0);
		familyLayouter.a(true);
		a().doLayout(graph);

		polylineRouter.d((byte) 1);
		familyLayouter.a(false);

		graph.c_4(pathing.M.af);

		gi.d();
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
