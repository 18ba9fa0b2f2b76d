package app.layout.force;

public class CoolDownCalculator extends LayoutFeature {
    /**
     * CoolDownStep stores each node's factor under this key, and CoolDownAttributeRemover disposes
     * the map.
     */
    public static final Object COOL_DOWN_KEY = "CoolDownCalculator.DP_KEY_COOL_DOWN_FACTOR";
    private double coolDownFactor;

    /**
     * Creates a new instance with the specified factor
     */
    public CoolDownCalculator(double factor) {
        super();
        this.coolDownFactor = factor;
    }

    /**
     * Enables cooling by adding the cool down steps.
     */
    public void configure(LayoutSettings settings) {
        super.configure(settings);
        
        // The pre-processor creates the map and the post-processor disposes it, so these two must
        // stay paired.
        settings.addPreProcessor(new CoolDownStep(this));
        settings.addModifier(new WeightedSizeReducer());        
        settings.addPostProcessor(new CoolDownAttributeRemover(this));
    }

    /**
     * Gets the cool down factor of this configuration.
     */
    public double getCoolDownFactor() {
        return coolDownFactor;
    }

    /**
     * Sets the cool down factor of this configuration.
     */
    public void setCoolDownFactor(double factor) {
        this.coolDownFactor = factor;
    }

    /**
     * Read by CoolDownStep. A factor of zero turns cooling off.
     */
    static double coolDownFactorOf(CoolDownCalculator x) {
        return x.coolDownFactor;
    }
}
