/*
 * Adds up the results of the kernels that a subclass lists per node and vertex state into the
 * caller's accumulator. A null or empty list leaves the contribution as it was.
 */
package app.layout.force;

import java.util.List;

abstract class CompositeForce implements ForceKernel {

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        List forces = getForces(node, state);
        if (forces == null || forces.isEmpty()) {
            return contribution;
        }
        Vector3F v3 = new Vector3F();
        for (int i = 0; i < forces.size(); i++) {
            ForceKernel force = (ForceKernel) forces.get(i);
            // Each kernel starts from a zeroed scratch vector, so one kernel's result is not fed
            // into the next.
            v3.reset();
            if (BaseLayouter.DEBUG) {
                return contribution;
            }
            contribution.addVector(force.computeForce(node, state, v3));
        }
        return contribution;
    }
    protected abstract List getForces(Node n, VertexState state);
}
