/*
 * Layout feature that enables fixed groups. configure adds a GroupConstraintStage, then a
 * GroupingLayouter and a FixedGroupingInitializer as pre-processors, and a FixedGroupingStep as
 * post-processor.
 */
package app.layout.force;

import app.table.BitKey;

public class FixedGroupingFeature extends LayoutFeature {
    public static final Object FIXED_GROUP_KEY;
    private static final long SEED_KEY;

    public void configure(LayoutSettings layers) {
        long key = SEED_KEY ^ 0x5dfb7df81d76L;
        super.configure(layers);
        addStage(layers, GroupConstraintStage.class);
        layers.addPreProcessor(new GroupingLayouter());

        // The same initializer instance is handed to the post-processor, so both steps work on one
        // object.
        FixedGroupingInitializer step = new FixedGroupingInitializer(layers);
        layers.addPreProcessor(step);
        layers.addPostProcessor(new FixedGroupingStep(this, step));
    }

    static
    {
        SEED_KEY = BitKey.combine(-7037693716365888339L, 6674654037760102427L, null).advance(31726247157986L);
        FIXED_GROUP_KEY = "y.layout.organic.generic.FixedGroupingFeature.FIXED_GROUP_NODE_DP_KEY";
    }
}
