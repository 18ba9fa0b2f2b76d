/*
 * Computes the force that keeps a node inside the bounds of its cell. A node in a Y chain or X
 * chain is pushed along one axis by the nodes listed as incoming and outgoing on its cell's min
 * bound. Any other node is pushed along X by its cell's two X bounds and along Y by its two Y
 * bounds. Each contribution comes from forceAlongAxis, and the sum is written into the passed
 * view.
 */
package app.layout.force;

import app.graph.Cursor;

final class SpringForceCalculator implements ForceKernel {
	private final ForceLayout forceLayout;

	private static final double zero = 0d;
	private int exponent;

	SpringForceCalculator(ForceLayout forceLayout) {
		this.forceLayout = forceLayout;
		// Default power, so both the wrong-side push and the spacing force are cubed.
		this.exponent = 3;
	}

	public int getExponent() {
		return this.exponent;
	}

	public void setExponent(int exponent) {
		this.exponent = exponent;
	}

	/**
	 * posA is the node's coordinate and posB the other one. neighborLax true means posA should
	 * stay below posB, and false means above. If posA is on the wrong side or on posB, the result
	 * is (distance + length + updateUnit)^exponent, signed toward the right side. Otherwise it is
	 * delta times a factor of size (updateUnit / gap)^exponent. With exponent 3, posA 10, posB 4,
	 * length 2 and updateUnit 1, gap is 4 and the result is 1/64. With posA 3, the result is 4^3 =
	 * 64.
	 */
	private double forceAlongAxis(double posA, double posB, double length,
			double updateUnit, boolean neighborLax) {
		double delta = posA - posB;
		boolean neighborLacksTarget = (neighborLax && (delta >= 0))
				|| (!neighborLax && (delta <= 0));
		double distance = Math.abs(delta);

		if (neighborLacksTarget) {
			double force = Powers.raise(distance + length + updateUnit, this.exponent);
			if (neighborLax) {
				return -force;
			}
			return force;
		}

		// A zero delta counts as the wrong side for both values of neighborLax, so distance is
		// never 0 here.
		double gap = Math.max(distance - length, 0.001);
		double factor;
		switch (this.exponent) {
		case 1:
			factor = updateUnit / (gap * distance);
			if (!BaseLayouter.DEBUG)
				break;
		case 2:
			factor = updateUnit * updateUnit / (gap * gap * distance);
			if (!BaseLayouter.DEBUG)
				break;
		default:
			factor = Powers.raise(updateUnit / gap, this.exponent) / distance;
			break;
		}
		return delta * factor;
	}

	public Vector3 computeForce(Node node, VertexState state,
			ForceAccumulator forceView) {
		// With no graph or a fixed node, the view is returned without being written and keeps
		// whatever it already held.
		if ((ForceLayout.getGraph(this.forceLayout) == null || node.isFixed())) return forceView;
		
			double initialForce = node.getX();

			double updateUnit = node.getY();

			// The Y chain is tested first, so a node in both chains only gets a Y force. Incoming
			// nodes use the bound's start offset and should lie below the node, while outgoing
			// ones use its end offset and should lie above.
			if (node.isInYChain()) {
				NodeChain bounds = this.forceLayout.getCell(
						node).getYMin();
				double forceStep = 0;
				double limit = 0.0 + bounds.getStartOffset();
				boolean neighborLax = false;

				for (Cursor cursor = bounds.getIncoming()
						.cursor(); cursor.hasNext();) {
					Node neighborNode = (Node) cursor.current();
					double delta = forceAlongAxis(updateUnit, neighborNode
							.getY(), neighborNode.getLength(), limit,
							neighborLax);

					forceStep += delta;

					// The cursor is advanced at the end of the body, since the for header has no
					// update step.
					cursor.advance();
				}

				limit = 0.0 + bounds.getEndOffset();
				neighborLax = true;

				for (Cursor cursor = bounds.getOutgoing()
						.cursor(); cursor.hasNext();) {
					Node neighborNode = (Node) cursor.current();
					double delta = forceAlongAxis(updateUnit, neighborNode
							.getY(), neighborNode.getLength(), limit,
							neighborLax);

					forceStep += delta;

					cursor.advance();
				}
				forceView.setXYZ(0.0, forceStep, 0.0);
			} else if (node.isInXChain()) {
				XBound bounds = this.forceLayout.getCell(
						node).getXMin();
				double forceStep = 0;
				double limit = 0.0 + bounds.getStartOffset();
				boolean neighborLax = false;

				for (Cursor cursor = bounds.getIncoming().cursor(); cursor
						.hasNext();) {
					Node neighborNode = (Node) cursor
							.current();
					double delta = forceAlongAxis(initialForce,
							neighborNode.getX(), neighborNode.getLength(),
							limit, neighborLax);

					forceStep += delta;

					cursor.advance();
				}

				limit = 0.0 + bounds.getEndOffset();
				neighborLax = true;

				for (Cursor cursor = bounds.getOutgoing().cursor(); cursor
						.hasNext();) {
					Node neighborNode = (Node) cursor
							.current();
					double delta = forceAlongAxis(initialForce,
							neighborNode.getX(), neighborNode.getLength(),
							limit, neighborLax);

					forceStep += delta;

					cursor.advance();
				}
				forceView.setXYZ(forceStep, 0.0, 0.0);
			} else {
				// Here the node's own length is the spacing. The min bound uses its end offset and
				// the max bound its start offset, the other way round from the chain branches.
				double forceStepA = 0;

				NodeCell bounds = this.forceLayout.getCell(node);

				XBound bound = bounds.getXMin();

				double offset = 0.0 + bound.getEndOffset();
				boolean flag = false;
				double maxLimit = bound.getPosition();

				double delta = forceAlongAxis(initialForce, maxLimit, node
						.getLength(), offset, flag);

				forceStepA += delta;

				bound = bounds.getXMax();
				offset = 0.0 + bound.getStartOffset();

				flag = true;
				maxLimit = bound.getPosition();

				delta = forceAlongAxis(initialForce, maxLimit, node
						.getLength(), offset, flag);

				forceStepA += delta;

				double forceStepB = 0;
				NodeChain yBound = this.forceLayout.getCell(node)
						.getYMin();

				offset = 0.0 + yBound.getEndOffset();
				flag = false;
				maxLimit = yBound.getPosition();

				delta = forceAlongAxis(updateUnit, maxLimit, node.getLength(),
						offset, flag);

				forceStepB += delta;

				yBound = bounds.getYMax();
				offset = 0.0 + yBound.getStartOffset();

				flag = true;
				maxLimit = yBound.getPosition();

				delta = forceAlongAxis(updateUnit, maxLimit, node.getLength(),
						offset, flag);

				forceStepB += delta;
				// X and Y parts go into one vector; Z stays 0 in every branch.
				forceView.setXYZ(forceStepA, forceStepB, 0.0);
			}
		return forceView;
	}
}
