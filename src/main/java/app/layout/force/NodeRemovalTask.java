package app.layout.force;

/**
 * Removes a node from the listener's graph, if it is still there.
 */
class NodeRemovalTask implements Runnable {
    private final GraphChangeListener listener;
    private final app.graph.Node node;

    NodeRemovalTask(GraphChangeListener listener, app.graph.Node node) {
        this.listener = listener;
        this.node = node;
    }

    public void run() {
        if (GraphChangeListener.getGraph(listener).containsNode(node)) {
            GraphChangeListener.getGraph(listener).removeNode(node);
        }
    }
}
