package app.layout.force;

import app.graph.GraphStats;

/**
 * A force directed layout strategy for undirected graphs.
 */
public class BaseLayouter extends LayoutFeature {

    /**
     * configure() adds the schedules in the order primary, secondary, fourth, tertiary, fifth.
     */
    ForceSchedule primaryForce;
    ForceSchedule secondaryForce;
    ForceSchedule tertiaryForce;
    ForceSchedule fourthForce;
    ForceSchedule fifthForce;

    /**
     * Static and mutable, so it is shared by every instance and force. When set, loops stop after
     * the first element, zero limits are kept, and the preset falls through to its last tier.
     */
    public static boolean DEBUG = false;
    /**
     * Creates a new instance of the layouter.
     */
    public BaseLayouter() {
        super();

        // The factory methods are overridable and run before subclass constructors, so overrides
        // must not rely on subclass fields.
        primaryForce = new ForceSchedule(createSpringStep(), ForceSchedule.DEFAULT_FUNCTION,
            0.0d, 50.0d);
        // Replaces the function passed to the constructor.
        primaryForce.setFunction(ForceSchedule.STANDARD_FUNCTION);
        primaryForce.setStrength(1.0d);

        secondaryForce = new ForceSchedule(
            createAttractionForce(),
            ForceSchedule.DEFAULT_FUNCTION,
            0.0d,
            50.0d);
        secondaryForce.setFunction(ForceSchedule.STANDARD_FUNCTION);
        secondaryForce.setStrength(1.0d);

        tertiaryForce = new ForceSchedule(createRelaxation(), ForceSchedule.DEFAULT_FUNCTION,
            0.0d, 200.0d);
        tertiaryForce.setFunction(ForceSchedule.RELAXATION_FUNCTION);
        tertiaryForce.setStrength(0.3d);

        ForceKernel pf = createDampingForce();
        fifthForce = new ForceSchedule(pf, ForceSchedule.DEFAULT_FUNCTION, 0.0d, 10000.0d);
        fifthForce.setFunction(ForceSchedule.STANDARD_FUNCTION); 
        // Starts at zero strength.
        fifthForce.setStrength(0);

        // Small perturbation: strength 0.01 over the range 0 to 1.
        fourthForce = new ForceSchedule(new PerturbationForce(), ForceSchedule.DEFAULT_FUNCTION, 0.0d,
            1.0d);
        fourthForce.setFunction(ForceSchedule.FINE_FUNCTION);
        fourthForce.setStrength(0.01d);
        if (BaseLayouter.DEBUG) {
            GraphStats.count++;
        }
    }

    StrengthForce createRelaxation() {
        return new StrengthForce();
    }

    ForceKernel createSpringStep() {
        return new DampedStepCalculator();
    }

    ForceKernel createAttractionForce() {
        return new RepulsiveForce();
    }

    ForceKernel createDampingForce() {
        return new DampingForce();
    }

    /**
     * Adds the force steps.
     */
    public void configure(LayoutSettings layerList) {
        super.configure(layerList);
        
        layerList.addStep(primaryForce);
        layerList.addStep(secondaryForce);
        layerList.addStep(fourthForce);
        layerList.addStep(tertiaryForce);
        layerList.addStep(fifthForce);
    }

    /**
     * Returns the strength of the secondary force.
     */
    public double getSecondaryStrength() {
        return secondaryForce.getStrength();
    }

    /**
     * Sets the strength of the secondary force.
     */
    public void setSecondaryStrength(double d) {
        secondaryForce.setStrength(d);
    }

    /**
     * Returns the easing function of the secondary force.
     */
    public EasingFunction getSecondaryFunction() {
        return secondaryForce.getFunction();
    }

    /**
     * Sets the easing function of the secondary force.
     */
    public void setSecondaryFunction(EasingFunction easing) {
        secondaryForce.setFunction(easing);
    }

    /**
     * Returns the standard displacement strength of the spring force.
     */
    public double getPrimaryStrength() {
        return primaryForce.getStrength();
    }

    /**
     * Sets the standard displacement strength of the spring force.
     */
    public void setPrimaryStrength(double d) {
        primaryForce.setStrength(d);
    }

    /**
     * Returns the easing function of the spring force.
     */
    public EasingFunction getPrimaryFunction() {
        return primaryForce.getFunction();
    }

    /**
     * Sets the easing function of the spring force.
     */
    public void setPrimaryFunction(EasingFunction easing) {
        primaryForce.setFunction(easing);
    }

    /**
     * Returns the strength of the fourth force.
     */
    public double getFourthStrength() {
        return fourthForce.getStrength();
    }

    /**
     * Sets the strength of the fourth force.
     */
    public void setFourthStrength(double d) {
        fourthForce.setStrength(d);
    }

    /**
     * Returns the easing function of the fourth force.
     */
    public EasingFunction getFourthFunction() {
        return fourthForce.getFunction();
    }

    /**
     * Sets the easing function of the fourth force.
     */
    public void setFourthFunction(EasingFunction easing) {
        fourthForce.setFunction(easing);
    }

    /**
     * Returns the relaxation strength of this base layouter.
     */
    public double getTertiaryStrength() {
        return tertiaryForce.getStrength();
    }

    /**
     * Sets the strength of the fifth force of this base layouter.
     */
    public void setTertiaryStrength(double strength) {
        fifthForce.setStrength(strength);
    }

    /**
     * Sets the relaxation easing function of this base layouter.
     */
    public void setTertiaryFunction(EasingFunction function) {
        tertiaryForce.setFunction(function);
    }

    /**
     * Gets the relaxation easing function of this base layouter.
     */
    public EasingFunction getTertiaryFunction() {
        return tertiaryForce.getFunction();
    }

    /**
     * Sets the relaxation strength of this base layouter.
     */
    public void setFifthStrength(double strength) {
        tertiaryForce.setStrength(strength);
    }

    /**
     * Returns the strength of the fifth force of this base layouter.
     */
    public double getFifthStrength() {
        return fifthForce.getStrength();
    }

    /**
     * Returns the number of secondary iterations.
     */
    public int getSecondaryIterations() {
        // Requires a RepulsiveForce, bare or inside an AdaptiveForceModel; any other kernel
        // throws ClassCastException.
        return secondaryModel().getExponent();
    }

    /**
     * Sets the number of secondary iterations.
     */
    public void setSecondaryIterations(int iterations) {
        secondaryModel().setExponent(iterations);
    }

    /**
     * The secondary kernel, unwrapped when it is an AdaptiveForceModel.
     */
    RepulsiveForce secondaryModel() {
        ForceKernel k = secondaryForce.getForce();
        return k instanceof AdaptiveForceModel ? AdaptiveForceModel.modelOf((AdaptiveForceModel) k) : (RepulsiveForce) k;
    }

    /**
     * Sets the number of iterations of the used spring force.
     */
    public void setPrimaryIterations(int aCount) {
        ((DampedStepCalculator) primaryForce.getForce()).setExponent(aCount);
    }

    /**
     * Returns the number of iterations of the used spring force.
     */
    public int getPrimaryIterations() {
        // Requires the primary schedule's force to be a DampedStepCalculator; any other kernel throws
        // ClassCastException.
        return ((DampedStepCalculator) primaryForce.getForce()).getExponent();
    }

    /**
     * Sets the overall quality level of the layouter.
     */
    public void applyQualityPreset(double quality) {
    	
          // Exactly 0.0 has its own tier, and without DEBUG the first matching tier returns.
          // Negative values fall into the below-0.2 tier, while NaN and values of 1 or more reach
          // the last tier (3 / 3 / strength 2).
          if (quality == 0.0) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(1);
            setSecondaryIterations(1);
              if (!BaseLayouter.DEBUG) {
                  return;
              }
          }
        if (quality < 0.2) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(2);
            setSecondaryIterations(1);
            if (!BaseLayouter.DEBUG) {
                return;
            }
        }
        if (quality < 0.4) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(2);
            setSecondaryIterations(2);
           if (!BaseLayouter.DEBUG) {
               return;
           }
        }
         if (quality < 0.5) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(2);
            setSecondaryIterations(2);
              if (!BaseLayouter.DEBUG) {
                  return;
              }
        }
        if (quality < 0.6) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(3);
            setSecondaryIterations(2);
               if (!BaseLayouter.DEBUG) {
                   return;
               }
        }
        if (quality < 0.7) {
            setTertiaryStrength(0.0);
            setPrimaryIterations(3);
            setSecondaryIterations(3);
             if (!BaseLayouter.DEBUG) {
                 return;
             }
        }
          // Tertiary strength becomes non-zero only from 0.7 upward, rising 0.1, 0.3 and 0.6, then
          // 2 at 1 or more.
          if (quality < 0.8) {
            setTertiaryStrength(0.1);
            setPrimaryIterations(3);
            setSecondaryIterations(3);
             if (!BaseLayouter.DEBUG) {
                 return;
             }
        }
           if (quality < 0.9) {
            setTertiaryStrength(0.3);
            setPrimaryIterations(3);
            setSecondaryIterations(3);
             if (!BaseLayouter.DEBUG) {
                 return;
             }
        }
         if (quality < 1) {
            setTertiaryStrength(0.6);
            setPrimaryIterations(3);
            setSecondaryIterations(3);
             if (!BaseLayouter.DEBUG) {
                 return;
             }
        }
        setTertiaryStrength(2);
        setPrimaryIterations(3);
        setSecondaryIterations(3);
    }
}
