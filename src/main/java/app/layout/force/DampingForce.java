package app.layout.force;

/**
 * Pulls every node toward the centre of all nodes, in proportion to its distance over the spring
 * length, so that parts of the graph do not drift apart.
 */
class DampingForce implements ForceKernel {
    private final Vector3F center = new Vector3F();
    private int pass = -1;
    private GraphView view;

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        // The centre is computed once per pass.
        if (state.getPass() != pass || state.getGraphView() != view) {
            pass = state.getPass();
            view = state.getGraphView();
            center.reset();
            for (int i = 0; i < view.records.size(); i++) {
                center.addVector(((Node) view.records.get(i)).getPosition());
            }
            center.scale(1.0 / view.records.size());
        }
        center.subtractInto(node.getPosition(), contribution);
        contribution.scale(1 / state.getSpringLength());
        return contribution;
    }
}
