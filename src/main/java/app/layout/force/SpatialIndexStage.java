package app.layout.force;

import app.layout.LayoutGraph;
import app.layout.force.grid.Grid;
import app.layout.force.grid.GridUpdater;

/**
 * Keeps the nodes in a grid of square cells during a run, so that repulsion can be limited to
 * nearby cells. The grid is registered on the graph under GRID_KEY and removed afterwards.
 */
public class SpatialIndexStage extends LayoutFeature implements AxisOperator {
    public static final Object GRID_KEY = "SpatialIndexStage.GRID_KEY";
    private double cellSize = 100;
    private Grid grid;
    private GridUpdater gridUpdater;

    /**
     * Adds the pre-processor that builds the grid, and itself as the post-processor that removes
     * it.
     */
    public void configure(LayoutSettings settings) {
        super.configure(settings);
        settings.addPreProcessor(new StructureUpdater(this));
        settings.addPostProcessor(this);
    }

    public void apply(VertexState state, GraphNodes nodes) {
        LayoutGraph g = nodes.getGraph();
        g.removeGraphListener(gridUpdater);
        g.removeDataProvider(GRID_KEY);
        grid = null;
        gridUpdater = null;
    }

    static double getCellSize(SpatialIndexStage stage) {
        return stage.cellSize;
    }

    static Grid getGrid(SpatialIndexStage stage) {
        return stage.grid;
    }

    static void setGrid(SpatialIndexStage stage, Grid grid) {
        stage.grid = grid;
    }

    static GridUpdater getGridUpdater(SpatialIndexStage stage) {
        return stage.gridUpdater;
    }

    static void setGridUpdater(SpatialIndexStage stage, GridUpdater updater) {
        stage.gridUpdater = updater;
    }

    /**
     * The grid registered on the view's graph.
     */
    static Grid gridOf(GraphView view) {
        return (Grid) view.getGraph().getDataProvider(GRID_KEY).get(null);
    }
}
