package app.layout.force;

import app.util.PseudoRandom;

/**
 * A small random push in the plane on every node, which separates nodes that sit on top of each
 * other. It adds no depth: the layout stays flat unless a force moves z.
 */
class PerturbationForce implements ForceKernel {

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        PseudoRandom random = state.getRandom();
        contribution.setXYZ(random.nextDouble() - 0.5, random.nextDouble() - 0.5, 0);
        return contribution;
    }
}
