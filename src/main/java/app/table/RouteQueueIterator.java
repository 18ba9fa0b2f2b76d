package app.table;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;

final class RouteQueueIterator implements RouteIterable {
   private final RouteQueue queue;
   private final EdgeCursor cursor;

   RouteQueueIterator(RouteQueue queue, Node node) {
      this.queue = queue;
      this.cursor = node.edgeCursor();
      // Rewinds the cursor so edges are walked from the start.
      this.cursor.reset();
   }

   public boolean hasNext() {
      boolean debugOn = DebugFlags.enabled;

      boolean result;
      while(true) {
         if (this.cursor.isValid()) {
            result = this.queue.pending.isEmpty();
            if (debugOn) {
               break;
            }

            // Only feed the queue while it has nothing pending
            if (result) {
               Edge e = this.cursor.current();
               // Edges into unvisited nodes are queued, and blocked edges are queued even when
               // their target was already visited.
               if (!this.queue.visited.get(e.to().id()) || e.isBlocked()) {
                  this.queue.enqueue(e);
               }

               this.cursor.advance();
               if (!debugOn) {
                  continue;
               }
            }
         }

         result = this.queue.pending.isEmpty();
         break;
      }

      return !result;
   }
}
