package app.layout.force;

import app.graph.Edge;

/**
 * Puts an edge back into the listener's graph, if it is not there.
 */
class EdgeUpdateTask implements Runnable {
    private final GraphChangeListener listener;
    private final Edge edge;

    EdgeUpdateTask(GraphChangeListener listener, Edge edge) {
        this.listener = listener;
        this.edge = edge;
    }

    public void run() {
        if (!GraphChangeListener.getGraph(listener).containsEdge(edge)) {
            GraphChangeListener.getGraph(listener).reinsertEdge(edge);
        }
    }
}
