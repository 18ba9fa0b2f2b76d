package app.layout.force;

/**
 * A pre-processor, modifier or post-processor of a layout run.
 */
public interface AxisOperator {
    void apply(VertexState state, GraphNodes nodes);
}
