/*
 * Easing curve that stays at 0 up to 0.75 and then rises linearly to 1 at x = 1.
 */
package app.layout.force;

import app.table.BitKey;

class LinearForceCurve implements EasingFunction {
	private static final long seed = BitKey.combine(305209380085942063L,
			5472401340563576979L, null).advance(162440913568697L);

	public double evaluate(double x) {
		if (isSaturated(x)) {
			return 0D;
		}
		// For example, x = 0.875 gives 0.5.
		return 4.0D * x - 3.0D;
	}

	public boolean isSaturated(double x) {
		return x <= 0.75D;
	}

	public String getName() {
		long mask = seed ^ 0x609D0772EFE2L;
		return "Linear 0.75";
	}
}
