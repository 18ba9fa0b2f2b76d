package app.layout.force;

import app.table.BitKey;

/**
 * A force directed layout strategy for undirected graphs. 
 */
public class OrganicLayouter extends BaseLayouter {
    private static final long SEED_KEY;

    public OrganicLayouter() {
        super();

        // Replaces the secondary schedule built by the base constructor. Its attraction is wrapped
        // in an AdaptiveForceModel, and the function is switched to ADAPTIVE_FUNCTION.
        secondaryForce = new ForceSchedule(
                new AdaptiveForceModel(new RepulsiveForce()), ForceSchedule.DEFAULT_FUNCTION, 0.0d, 50.0d);
        secondaryForce.setFunction(ForceSchedule.ADAPTIVE_FUNCTION);

        primaryForce.setFunction(ForceSchedule.DEFAULT_FUNCTION);
    }

    /**
     * Returns a new attraction force instance to be used by the internal
     * attraction step. For this specialized implementation this attraction
     * implementation is always wrapped by an adaptive force model decorator.
     */
    ForceKernel createAttractionForce() {
        // Called from the BaseLayouter constructor before this class's fields are set, so it must
        // not use instance state.
        return new AdaptiveForceModel((RepulsiveForce) super.createAttractionForce());
    }

    protected void configureLayers(LayoutSettings layerList) {
        long key = SEED_KEY ^ 0x5765b75ea495L;
        super.configureLayers(layerList);
        // Added after the base layers. SpatialIndexStage supplies the grid used by the grid-based
        // forces.
        addStage(layerList, SpatialIndexStage.class);
    }

    static
    {
        SEED_KEY = BitKey.combine(-6140301635833207013L, 5656468973026558533L, null).advance(279089223154366L);
    }
}
