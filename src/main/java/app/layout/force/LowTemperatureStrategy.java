package app.layout.force;

import app.layout.force.grid.Grid;
import app.layout.force.grid.GridCell;

/**
 * Repulsion from the node's own cell and the cells around it only.
 */
class LowTemperatureStrategy extends GridForce {

    LowTemperatureStrategy(AdaptiveForceModel model, LayoutPlaceholder access) {
        super(model, access);
    }

    protected void apply(Node node, VertexState state, ForceAccumulator contribution) {
        Vector3 position = node.getPosition();
        Grid grid = SpatialIndexStage.gridOf(state.getGraphView());
        GridCell cell = grid.cellAt(position.getX(), position.getY());
        applyCellForce(node, contribution, cell, position);
        applyNeighbourForce(node, contribution, grid, cell, position);
    }
}
