package app.layout.force;

/**
 * One way of computing the repulsion of an AdaptiveForceModel.
 */
interface ForceStrategy {
    void applyForce(Node node, VertexState state, ForceAccumulator contribution);
}
