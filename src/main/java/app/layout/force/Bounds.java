package app.layout.force;

/**
 * Tells the helper nodes that carry grid bounds from the nodes laid out in the grid.
 */
final class Bounds {

	private Bounds() {
	}

	/** True for a helper node, which moves along one axis only. */
	static boolean isBound(Node node) {
		return node.isInXChain() || node.isInYChain();
	}

	/** True for a column bound's helper node, which moves horizontally only. */
	static boolean isHorizontal(Node node) {
		return node.isInXChain();
	}
}
