/*
 * Easing curve √(1 − v) that falls from 1 at v = 0 to 0 at v = 1 and stays 0 from 1 onwards.
 */
package app.layout.force;

import app.table.BitKey;

class SqrtNegEasing implements EasingFunction {
	private static final long signature = BitKey.combine(2789318278323957897L, -3655233472877060815L, null).advance(241181713086952L);
	
	public double evaluate(double val) {
		if (this.isSaturated(val)) {
			return 0.0;
		}
		// 0.75 gives 0.5.
		return Math.sqrt(1.0f - val);
	}

	@Override
	public boolean isSaturated(double val) {
		if(val >= 1.0) return true;
		return false;
	}
	
	public String getName() {
		long key = signature ^ 0x2d8fc9680736L;
		return "Sqrt Neg";
	}
	
}
