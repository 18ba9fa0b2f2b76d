package app.layout.force;

/**
 * A simple exponential force.
 */
public class ExponentialForce extends FixedPointForce {

    /**
     * Creates a new fixed point instance.
     */
    public ExponentialForce() {
    }

    /**
     * Creates a new instance with the specified fixed point and damping.
     */
    public ExponentialForce(Vector3 fixedPoint, double damping) {
        super(fixedPoint, damping);
    }

    /**
     * Creates a new fixed point instance with the specified state.
     */
    public ExponentialForce(boolean enabled) {
        super(enabled);
    }

    /**
     * Creates a new instance with the specified fixed point, damping and
     * enabled state.
     */
    public ExponentialForce(
        Vector3 fixedPoint,
        double damping,
        boolean enabled) {
        super(fixedPoint, damping, enabled);
    }

    /**
     * Computes the force on the specified node.
     */
    public Vector3 computeForce(
        Node node,
        VertexState state,
        ForceAccumulator contribution) {
        Vector3 p = node.getPosition();

        // fixed point - node corrdinates
        double dx = this.fixedPoint.getX() - p.getX();
        double dy = this.fixedPoint.getY() - p.getY();

        double d2 = dx * dx + dy * dy;
        // When disabled, the distance is measured from the node border.
        double dist = enabled ? Math.sqrt(d2) : Math.sqrt(d2) - node.getRadius();
        if (BaseLayouter.DEBUG) {
            dist = Math.sqrt(d2) - node.getRadius();
        }
        // The 0.001 floor keeps the later divisions by dist finite.
        dist = java.lang.Math.max(dist, 0.001);

        // Nodes beyond the damping radius get no force.
        if (dist > damping || dist < 0.001) {
            return contribution;
        }

        // Uses the squared centre distance. With enabled and d ≤ damping, res ≤ 0.25; for example,
        // damping 10 and d 10 give str = 0.25·e^-0.25 ≈ 0.19.
        double res = d2 / (damping * damping * 4);
        double str = Math.exp(-res) * res;
        double forceX = ((dx / dist) * str);
        double forceY = ((dy / dist) * str);
        // dx points toward the fixed point, so enabled attracts and disabled repels. Components
        // are set, not added.
        contribution.setX(enabled ? forceX : -forceX);
        contribution.setY(enabled ? forceY : -forceY);
        contribution.setZ(0);

        return contribution;
    }
}
