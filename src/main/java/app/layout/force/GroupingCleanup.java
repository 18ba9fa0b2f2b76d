package app.layout.force;

/**
 * Disposes the grouping of a GroupingState after the run.
 */
final class GroupingCleanup implements AxisOperator {
    private final GroupingState state;

    GroupingCleanup(GroupingState state) {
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
