package app.layout.force;

/**
 * A force acting toward or away from a fixed point, within the damping radius.
 */
public abstract class FixedPointForce extends ToggleableForce {
    protected Vector3 fixedPoint;
    protected double damping;

    /**
     * Uses the origin and a damping radius of 100.
     */
    protected FixedPointForce() {
        this(new Vector3F(), 100);
    }

    protected FixedPointForce(Vector3 fixedPoint, double damping) {
        this.fixedPoint = fixedPoint;
        this.damping = damping;
    }

    protected FixedPointForce(boolean enabled) {
        this(new Vector3F(), 100, enabled);
    }

    protected FixedPointForce(Vector3 fixedPoint, double damping, boolean enabled) {
        super(enabled);
        this.fixedPoint = fixedPoint;
        this.damping = damping;
    }
}
