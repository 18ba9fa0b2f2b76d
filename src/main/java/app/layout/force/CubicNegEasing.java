/*
 * Easing curve (1 − v)³ that falls from 1 at v = 0 to 0 at v = 1 and stays 0 from 1 onwards.
 */
package app.layout.force;

import app.table.BitKey;

class CubicNegEasing implements EasingFunction {
	private static final long signature = BitKey.combine(1764411464353429906L, -6099297830139233158L, null).advance(12131674916635L);
	
	public double evaluate(double val) {
		if (this.isSaturated(val)) {
			return 0.0;
		}
		// 0.5 gives 0.125; negative input gives more than 1, as −1 gives 8.
		return (1.0 - val) * (1.0 - val) * (1.0 - val);
	}

	@Override
	public boolean isSaturated(double val) {
		if(val >= 1.0) return true;
		return false;
	}
	
	public String getName() {
		long key = signature ^ 0x23aee8e70586L;
		return "Cubic Neg";
	}
	
}
