package app.layout.force;

import app.graph.Edge;

class DirectEdgeRemovalTask implements Runnable {
  
  private final GraphChangeListener listener;
  private final Edge originalEdge;
  
  DirectEdgeRemovalTask(GraphChangeListener updater, Edge edge) {
    this.listener = updater;
    this.originalEdge = edge;
  }
  
  /**
   * Removes the edge captured at construction from the remover's graph on each run.
   */
  @Override
  public void run() {
    GraphChangeListener.getGraph(listener).removeEdge(originalEdge);
  }
}
