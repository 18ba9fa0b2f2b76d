package app.layout.force;

/**
 * Removes a node from the listener's graph, if it is still there.
 */
class NodeRemovalTask implements Runnable {
    private final LayoutListener2 listener;
    private final app.graph.Node node;

    NodeRemovalTask(LayoutListener2 listener, app.graph.Node node) {
        this.listener = listener;
        this.node = node;
    }

    public void run() {
        if (LayoutListener2.getGraph(listener).containsNode(node)) {
            LayoutListener2.getGraph(listener).removeNode(node);
        }
    }
}
