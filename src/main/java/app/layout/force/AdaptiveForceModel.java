/*
 * Delegates force computation to one of three strategies, picked from the vertex state's
 * temperature on every computeForce call. Before delegating it saves the state's spring length as
 * scaling. scalingOf, orderOf and modelOf let package code read the scaling, order and repulsive
 * model of an instance.
 */
package app.layout.force;

class AdaptiveForceModel implements ForceKernel {
   private ForceStrategy activeStrategy;
   private LowTemperatureStrategy shortRangeStrategy = new LowTemperatureStrategy(this, null);
   private LineSegmentForce mediumRangeStrategy = new LineSegmentForce(this, null);
   private HighTemperatureStrategy longRangeStrategy = new HighTemperatureStrategy(this, null);
   private int order = 2;
   private double scaling;
   private RepulsiveForce model;
   private double lowThreshold = 0.5D;
   private double highThreshold = 0.8D;

   public AdaptiveForceModel() {
      this(new RepulsiveForce());
   }

   public AdaptiveForceModel(RepulsiveForce model) {
      this.model = model;
   }

   public Vector3 computeForce(Node node, VertexState state, ForceAccumulator accumulator) {
      this.selectStrategy(state);
      this.scaling = state.getSpringLength();
      // Scaling is set before applyForce runs, so a read of scalingOf during that call sees this
      // state's spring length.
      this.activeStrategy.applyForce(node, state, accumulator);
      return accumulator;
   }

   // Picks the strategy that fits the current temperature.
   private void selectStrategy(VertexState state) {
      // With the defaults, a temperature below 0.5 picks short range, 0.5 up to but not including
      // 0.8 picks medium, and anything else picks long; 0.6 picks medium. A NaN temperature fails
      // both tests and gets long range. The setters do not check that the low threshold is at most
      // the high one.
      if(state.getTemperature() < this.lowThreshold) {
         this.activeStrategy = this.shortRangeStrategy;
      } else if(state.getTemperature() < this.highThreshold) {
         this.activeStrategy = this.mediumRangeStrategy;
      } else {
         this.activeStrategy = this.longRangeStrategy;
      }

   }

   public int getOrder() {
      return this.order;
   }

   public void setOrder(int order) {
      this.order = order;
   }

   public double getHighThreshold() {
      return this.highThreshold;
   }

   public void setHighThreshold(double highThreshold) {
      this.highThreshold = highThreshold;
   }

   public double getLowThreshold() {
      return this.lowThreshold;
   }

   public void setLowThreshold(double lowThreshold) {
      this.lowThreshold = lowThreshold;
   }

   static double scalingOf(AdaptiveForceModel forceModel) {
      return forceModel.scaling;
   }

   static int orderOf(AdaptiveForceModel forceModel) {
      return forceModel.order;
   }

   static RepulsiveForce modelOf(AdaptiveForceModel forceModel) {
      return forceModel.model;
   }
}
