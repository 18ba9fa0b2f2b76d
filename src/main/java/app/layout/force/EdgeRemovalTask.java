package app.layout.force;

import app.graph.Edge;

/**
 * Removes an edge from the listener's graph, if it is still there.
 */
class EdgeRemovalTask implements Runnable {
    private final LayoutListener2 listener;
    private final Edge edge;

    EdgeRemovalTask(LayoutListener2 listener, Edge edge) {
        this.listener = listener;
        this.edge = edge;
    }

    public void run() {
        if (LayoutListener2.getGraph(listener).containsEdge(edge)) {
            LayoutListener2.getGraph(listener).removeEdge(edge);
        }
    }
}
