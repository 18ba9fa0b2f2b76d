package app.table;

/**
 * Told when a RoutingNode takes new settings.
 */
public interface PathTracer {
   /**
    * Called by RouteRegistry.attach before the node refreshes.
    */
   void onAttach(RoutingNode node);
}
