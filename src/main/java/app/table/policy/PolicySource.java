package app.table.policy;

import app.graph.Node;
import app.graph.Route;

/**
 * The routing policy state of nodes: blocked, routed along a route, or idle.
 */
public interface PolicySource {
   boolean isBlocked(Node node);

   boolean isRouted(Node node);

   Route route(Node node);

   /**
    * Routes the node along the route.
    */
   void apply(Node node, Route route);

   void markIdle(Node node);

   void unblock(Node node);
}
