package app.layout.force.grid;

import app.graph.GraphEvent;
import app.graph.GraphListener;

/**
 * Adds nodes to the grid and removes them as they enter and leave the graph.
 */
public class GridUpdater implements GraphListener {
    private final Grid grid;

    public GridUpdater(Grid grid) {
        this.grid = grid;
    }

    public void onGraphEvent(GraphEvent event) {
        if (event.getKind() == 0 || event.getKind() == 6) {
            grid.add(event.getPayload());
        } else if (event.getKind() == 3) {
            grid.remove(event.getPayload());
        }
    }
}
