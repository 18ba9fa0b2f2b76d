package app.table;

import app.graph.Edge;
import java.util.BitSet;
import java.util.LinkedList;

/**
 * The edges a route search still has to follow and the nodes it has reached.
 */
class RouteQueue {
   final LinkedList pending = new LinkedList();
   final BitSet visited = new BitSet();

   /**
    * Queues the edge and marks its target reached.
    */
   void enqueue(Edge e) {
      this.pending.addLast(e);
      this.visited.set(e.to().id());
   }
}
