package app.layout.force;

import app.table.BitKey;

class LinearNegEasing implements EasingFunction {
	private static final long signature = BitKey.combine(2216653039169555503L, -4629330653385415566L, null).advance(232775380169996L);
	
	public double evaluate(double val) {
		if (this.isSaturated(val)) {
			return 0.0;
		}
		// 0.3 gives 0.6; negative input gives more than 1.
		return -4.0 * val / 3.0 + 1.0;
	}

	@Override
	public boolean isSaturated(double val) {
		if(val >= 0.75) return true;
		return false;
	}
	
	public String getName() {
		long key = signature ^ 0x79a63a3ba47cL;
		return "Linear 0.75 NEG";
	}
	
}
