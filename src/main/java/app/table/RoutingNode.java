package app.table;

/**
 * A node whose path components come from the PathSettings the registry attaches to it.
 */
public class RoutingNode {
   private static final RouteRegistry REGISTRY = new RouteRegistry(null);
   private PathSettings settings;
   /** The components in use, taken from the settings by refresh(). */
   PathCalculator calculator;
   BendHandler bendHandler;

   /**
    * Starts with the registry's defaults.
    */
   public RoutingNode() {
      this.settings = REGISTRY.getDefaults();
      this.refresh();
   }

   /**
    * The single registry.
    */
   public static RouteRegistry getRegistry() {
      return REGISTRY;
   }

   static PathSettings getSettings(RoutingNode rn) {
      return rn.settings;
   }

   static void setSettings(RoutingNode rn, PathSettings s) {
      rn.settings = s;
   }

   /**
    * Rebuilds the node's components from its settings.
    */
   public void refresh() {
      this.calculator = this.settings.calculator;
      this.bendHandler = this.settings.bendHandler;
   }
}
