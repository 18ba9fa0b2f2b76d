/*
 * Builds the spatial grid for SpatialIndexStage: a new grid with square cells of the owner's cell
 * size, filled with the graph's nodes. It then attaches a GridUpdater as graph listener, a lookup
 * under GRID_KEY, and an edge update listener. Every structure it builds is stored on the owning
 * stage.
 */
package app.layout.force;

import app.layout.force.grid.Grid;
import app.layout.force.grid.GridUpdater;

class StructureUpdater implements AxisOperator {
    private final SpatialIndexStage owner;

    StructureUpdater(SpatialIndexStage layout) {
        this.owner = layout;
    }

    public void apply(VertexState state, GraphNodes nl) {
        SpatialIndexStage.setGrid(owner, new Grid(SpatialIndexStage.getCellSize(owner),
                SpatialIndexStage.getCellSize(owner), new GridNodeLocator(this, nl)));
        // Reads back the grid stored just above, so the set must come first.
        SpatialIndexStage.getGrid(owner).insertNodes(nl.getGraph());
        SpatialIndexStage.setGridUpdater(owner, new GridUpdater(SpatialIndexStage.getGrid(owner)));
        nl.getGraph().addGraphListener(SpatialIndexStage.getGridUpdater(owner));
        nl.getGraph().addDataProvider(SpatialIndexStage.GRID_KEY, new ValueLookup(this));
        nl.setUpdater(new EdgeUpdateListener(this));
    }

    /**
     * Static accessor that lets helpers built with this updater reach the owning stage.
     */
    static SpatialIndexStage ownerOf(StructureUpdater updater) {
        return updater.owner;
    }
}
