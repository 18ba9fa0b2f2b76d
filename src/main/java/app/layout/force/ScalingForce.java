package app.layout.force;

class ScalingForce implements ForceKernel {
    private int exponent = 1;
    
    /**
     * Factory method for a new instance.
     */
    public static ScalingForce create(boolean scaleVector) {
        // true returns the StrengthForce subclass, which also scales damped nodes.
        if (scaleVector) {
            return new StrengthForce();
        } else {
            return new ScalingForce();
        }
    }

    /**
     * Hook for subclass overrides.
     */
    public Vector3 computeForce(Node node,
                                VertexState state,
                                ForceAccumulator contribution) {
       // Overwrites only z, pulling it toward 0. Example: z 4, temperature 0.5 and exponent 1 give
       // -2.
       contribution.setZ(-node.getPosition().getZ() *
            Powers.raise(state.getTemperature(), exponent));
        return contribution;
    }

    /**
     * Sets the z force exponent
     */
    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    /**
     * Gets the z force exponent
     */
    public int getExponent() {
        return exponent;
    }
}
