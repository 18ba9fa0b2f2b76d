package app.layout.force;

import app.graph.Edge;

/**
 * Puts an edge back into the listener's graph, if it is not there.
 */
class EdgeUpdateTask implements Runnable {
    private final LayoutListener2 listener;
    private final Edge edge;

    EdgeUpdateTask(LayoutListener2 listener, Edge edge) {
        this.listener = listener;
        this.edge = edge;
    }

    public void run() {
        if (!LayoutListener2.getGraph(listener).containsEdge(edge)) {
            LayoutListener2.getGraph(listener).reinsertEdge(edge);
        }
    }
}
