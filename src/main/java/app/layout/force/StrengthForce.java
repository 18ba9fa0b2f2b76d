/*
 * Z force from ScalingForce, scaled by a settable strength for damped nodes only.
 */
package app.layout.force;

public class StrengthForce extends ScalingForce {

    private double strength = 1.0d;

    /**
     * Returns the strength
     */
    public double getStrength() {
        return strength;
    }

    /**
     * Sets the strength
     */
    public void setStrength(double strength) {
        this.strength = strength;
    }
    
    public Vector3 computeForce(
                                Node node,
                                VertexState state,
                                ForceAccumulator contribution) {
        super.computeForce(node, state, contribution);
        // Undamped nodes keep the unscaled result; for example, z 10, temperature 0.5 and exponent
        // 1 give -5, which becomes -1.5 at strength 0.3.
        if (node.isDamped()) {
            contribution.scale(strength);
        }
        return contribution;
    }
}
