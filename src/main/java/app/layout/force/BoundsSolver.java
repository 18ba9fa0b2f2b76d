package app.layout.force;

/**
 * The bounds solver of a ForceLayout; it holds the layout it belongs to.
 */
final class BoundsSolver {
	private final ForceLayout layout;

	BoundsSolver(ForceLayout layout) {
		this.layout = layout;
	}
}
