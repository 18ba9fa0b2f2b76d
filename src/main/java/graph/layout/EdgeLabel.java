package graph.layout;

/**
 * A label of an edge.
 */
public class EdgeLabel {
    private final LabelPlacement placement;

    public EdgeLabel(LabelPlacement placement) {
        this.placement = placement;
    }

    public LabelPlacement getPlacement() {
        return placement;
    }
}
