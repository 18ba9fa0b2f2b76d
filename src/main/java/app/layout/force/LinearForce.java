package app.layout.force;

/**
 * A simple linear force.
 */
public class LinearForce extends FixedPointForce {
    
    /**
     * Creates a new instance.
     */
    public LinearForce() {
    }
    
    /**
     * Creates a new instance with the specified fixed point and damping.
     */
    public LinearForce(Vector3 fixedPoint, double damping) {
        super(fixedPoint, damping);
    }

    /**
     * Creates a new instance with the specified enabled state.
     */
    public LinearForce(boolean enabled) {
        super(enabled);
    }
   
    /**
     * Creates a new instance with the specified fixed point, damping and
     * enabled state.
     */
    public LinearForce(Vector3 fixedPoint, double damping, boolean enabled) {
        super(fixedPoint, damping, enabled);
    }
 
    /**
     * Computes the force on the specified node.
     */
    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        Vector3 p = node.getPosition();

        // fixed point - node corrdinates
        double dx = this.fixedPoint.getX() - p.getX();
        double dy = this.fixedPoint.getY() - p.getY();
        // When disabled, the distance is measured from the node border.
        double dist = enabled ? Math.sqrt(dx * dx + dy * dy) : Math.sqrt(dx * dx + dy * dy) - node.getRadius();

        if (BaseLayouter.DEBUG) {
            dist = Math.sqrt(dx * dx + dy * dy) - node.getRadius();
        }


        // The 0.001 floor keeps the divisions by dist finite.
        dist = java.lang.Math.max(dist, 0.001);
        if (dist > damping || dist < 0.001) {
            return contribution;
        }
            
        // Linear from 1 at the fixed point to 0 at the damping radius. Example: damping 20 and
        // dist 5 give 0.75.
        double str = 1 - (dist / damping);
        double forceX = ((dx / dist) * str);
        double forceY = ((dy / dist) * str);
        // Enabled attracts toward the fixed point and disabled repels. Components are overwritten.
        contribution.setX(enabled ? forceX : -forceX);
        contribution.setY(enabled ? forceY : -forceY);
        contribution.setZ(0);

        return contribution;
    }
 }
