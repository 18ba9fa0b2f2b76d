package app.layout.force;

/**
 * Disposes the grouping of a LayoutState2 after the run.
 */
final class GroupingCleanup implements AxisOperator {
    private final LayoutState2 state;

    GroupingCleanup(LayoutState2 state) {
        this.state = state;
    }

    public void apply(VertexState vertexState, GraphNodes nodes) {
        if (state.grouping != null) {
            state.grouping.dispose();
        }
        state.grouping = null;
        state.cluster = null;
    }
}
