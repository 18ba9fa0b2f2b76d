package app.layout.force;

import app.graph.Edge;

class EdgeRemovalTask2 implements Runnable {
  
  private final LayoutListener2 this$0;
  private final Edge val$originalEdge;
  
  EdgeRemovalTask2(LayoutListener2 updater, Edge edge) {
    this.this$0 = updater;
    this.val$originalEdge = edge;
  }
  
  /**
   * Removes the edge captured at construction from the remover's graph on each run.
   */
  @Override
  public void run() {
    LayoutListener2.getGraph(this$0).removeEdge(val$originalEdge);
  }
}
