package app.layout.force;

/**
 * Wraps one b_10 call on the listener's graph for a single node, so it can run later as a
 * Runnable.
 */
class NodeUpdateTask implements Runnable {
   private final b.k.c originalNode;
   private final LayoutListener2 listener;

   NodeUpdateTask(LayoutListener2 listener, b.k.c originalNode) {
      this.listener = listener;
      this.originalNode = originalNode;
   }

   public void run() {
      LayoutListener2.getGraph(this.listener).b_10(this.originalNode);
   }
}
