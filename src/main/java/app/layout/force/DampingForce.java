package app.layout.force;

/**
 * Damps the drift of the layout as a whole: moves every node by the offset of the nodes' centre
 * from where it was in the first pass.
 */
class DampingForce implements ForceKernel {
    private final Vector3F start = new Vector3F();
    private final Vector3F offset = new Vector3F();
    private int pass = -1;
    private GraphView view;

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        // The offset is computed once per pass.
        if (state.getPass() != pass || state.getGraphView() != view) {
            offset.reset();
            for (int i = 0; i < state.getGraphView().records.size(); i++) {
                offset.addVector(((Node) state.getGraphView().records.get(i)).getPosition());
            }
            offset.scale(1.0 / state.getGraphView().records.size());
            if (state.getGraphView() != view) {
                view = state.getGraphView();
                start.reset();
                start.addVector(offset);
            }
            pass = state.getPass();
            offset.negate();
            offset.addVector(start);
        }
        contribution.addVector(offset);
        return contribution;
    }
}
