package app.layout.force;

/**
 * Exact repulsion from every node, through the model's RepulsiveForce.
 */
class HighTemperatureStrategy implements ForceStrategy {
    private final AdaptiveForceModel model;

    HighTemperatureStrategy(AdaptiveForceModel model, LayoutPlaceholder access) {
        this.model = model;
    }

    public void applyForce(Node node, VertexState state, ForceAccumulator contribution) {
        AdaptiveForceModel.modelOf(model).computeForce(node, state, contribution);
    }
}
