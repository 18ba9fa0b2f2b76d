/*
 * Grid-based force that finds the grid cell under a node's x and y and adds contributions from
 * that cell, its neighbours and the outer cells. The grid comes from SpatialIndexStage through the
 * graph view.
 */
package app.layout.force;

import app.layout.force.grid.Grid;
import app.layout.force.grid.GridCell;

class LineSegmentForce extends GridForce {
    private final AdaptiveForceModel model;

    private LineSegmentForce(AdaptiveForceModel model) {
        // Passes null as the second superclass argument and keeps its own reference to the model.
        super(model, null);
        this.model = model;
    }

    protected void apply(Node node, VertexState state,
            ForceAccumulator contribution) {
        Vector3 vec = node.getPosition();
        Grid q =
                SpatialIndexStage.gridOf(state.getGraphView());
        GridCell square = q.cellAt(vec.getX(), vec.getY());
        applyCellForce(node, contribution, square, vec);
        applyNeighbourForce(node, contribution, q, square, vec);
        applyOuterForce(
                node, contribution, q, square, vec);
    }

    /**
     * The access argument is not used; construction is handed to the private constructor.
     */
    LineSegmentForce(AdaptiveForceModel model, LayoutPlaceholder access) {
        this(model);
    }
}
