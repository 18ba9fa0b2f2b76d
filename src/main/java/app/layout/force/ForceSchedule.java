package app.layout.force;

/**
 * A force kernel with its easing function, strength and the range its step length is kept in.
 */
public class ForceSchedule {
    /** Falls from 1 to 0 as the cube of the remaining progress. */
    public static final EasingFunction DEFAULT_FUNCTION = new CubicNegEasing();
    /** Falls from 1 to 0 as the square root of the remaining progress. */
    public static final EasingFunction STANDARD_FUNCTION = new SqrtNegEasing();
    /** Zero up to progress 0.75, then rising to 1. */
    public static final EasingFunction RELAXATION_FUNCTION = new LinearForceCurve();
    /** Rises from 0 to 1 as the cube of the progress. */
    public static final EasingFunction FINE_FUNCTION = new CubicFunction();
    /** Falls linearly from 1 to 0 at progress 0.75. */
    public static final EasingFunction ADAPTIVE_FUNCTION = new LinearNegEasing();

    private final ForceKernel force;
    private EasingFunction function;
    private final double min;
    private final double max;
    private double strength = 1;

    /**
     * A null function means a constant factor of 1.
     */
    public ForceSchedule(ForceKernel force, EasingFunction function, double min, double max) {
        this.force = force;
        this.function = function;
        this.min = min;
        this.max = max;
    }

    public ForceKernel getForce() {
        return force;
    }

    public EasingFunction getFunction() {
        return function;
    }

    public void setFunction(EasingFunction function) {
        this.function = function;
    }

    public double getStrength() {
        return strength;
    }

    public void setStrength(double strength) {
        this.strength = strength;
    }

    double getMin() {
        return min;
    }

    double getMax() {
        return max;
    }
}
