/*
 * Layout step whose apply only calls release on the shared FixedGroupingInitializer, which
 * disposes its constraint map and restores the owner's stored state.
 */
package app.layout.force;

class FixedGroupingStep implements AxisOperator {
   private final FixedGroupingFeature feature;
   private final FixedGroupingInitializer initializer;

   FixedGroupingStep(FixedGroupingFeature feature, FixedGroupingInitializer initializer) {
      this.feature = feature;
      this.initializer = initializer;
   }

   public void apply(VertexState state, GraphNodes nodes) {
      this.initializer.release(nodes);
   }
}
