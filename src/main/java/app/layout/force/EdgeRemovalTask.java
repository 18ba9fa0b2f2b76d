package app.layout.force;

import app.graph.Edge;

/**
 * Removes an edge from the listener's graph, if it is still there.
 */
class EdgeRemovalTask implements Runnable {
    private final GraphChangeListener listener;
    private final Edge edge;

    EdgeRemovalTask(GraphChangeListener listener, Edge edge) {
        this.listener = listener;
        this.edge = edge;
    }

    public void run() {
        if (GraphChangeListener.getGraph(listener).containsEdge(edge)) {
            GraphChangeListener.getGraph(listener).removeEdge(edge);
        }
    }
}
