package app.table;

/**
 * Feeds a route search step by step.
 */
interface RouteIterable {
   /**
    * Whether something is pending.
    */
   boolean hasNext();
}
