/*
 * Square-root easing function that yields 0 for arguments of zero or below.
 */
package app.layout.force;

import app.table.BitKey;

class SqrtFunction implements EasingFunction {
    private static final long SEED;

    public double evaluate(double x) {
        // Negative input gives 0 instead of the NaN that Math.sqrt would return; for example,
        // evaluate(4) is 2 and evaluate(-1) is 0.
        if (isSaturated(x)) {
            return 0;
        } else {
            return Math.sqrt(x);
            
        }
    }

    /**
     * Returns whether the argument is not positive.
     */
    public boolean isSaturated(double x) {
        return x <= 0;
    }

    public String getName() {
        long key = SEED ^ 0x61425e05ddf3L;
        return "Sqrt";
    }

    static
    {
        SEED = BitKey.combine(-7487898417516025797L, 3344123480570338025L, null).advance(66420992180747L);
    }
}
