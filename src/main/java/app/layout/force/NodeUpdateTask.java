package app.layout.force;

/**
 * Wraps one reinsertIfAbsent call on the listener's graph for a single node, so it can run later
 * as a Runnable.
 */
class NodeUpdateTask implements Runnable {
   private final app.graph.Node originalNode;
   private final GraphChangeListener listener;

   NodeUpdateTask(GraphChangeListener listener, app.graph.Node originalNode) {
      this.listener = listener;
      this.originalNode = originalNode;
   }

   public void run() {
      GraphChangeListener.getGraph(this.listener).reinsertIfAbsent(this.originalNode);
   }
}
