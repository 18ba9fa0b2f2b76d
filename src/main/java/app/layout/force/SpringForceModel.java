package app.layout.force;

/**
 * Pulls a slot-bound node along one axis towards the coordinates of its neighbouring slots.
 */
final class SpringForceModel implements ForceKernel {
   private static final double maxForceDistance = 300.0D;
   private int order;
   private final ForceLayout layout;

   SpringForceModel(ForceLayout layout) {
      this.layout = layout;
      this.order = 2;
   }

   public int getOrder() {
      return this.order;
   }

   public void setOrder(int order) {
      this.order = order;
   }

   /**
    * The pull grows with distance raised to order and is signed by delta. Span is floored at 300.
    * For order 2, delta 150 and span 300 give 150*150/90000 = 0.25; order 1 gives 0.5.
    */
   private double springForce(double from, double to, double span) {
      boolean debug = BaseLayouter.DEBUG;
      double delta = to - from;
      double distance = Math.abs(delta);
      // Below 0.001 the pull is zero, which also keeps the default case from dividing by zero.
      if(distance < 0.001D) {
         return 0.0D;
      } else {
         span = Math.max(300.0D, span);
         double factor;
         switch(this.order) {
         case 1:
            factor = 1.0D / span;
            if(debug) {
               break;
            }

            return factor * delta;
         case 2:
            factor = distance / (span * span);
            if(debug) {
               break;
            }

            return factor * delta;
         default:
            factor = Powers.pow(distance / span, this.order) / distance;
            return factor * delta;
         }

         factor = Powers.pow(distance / span, this.order) / distance;
         return factor * delta;
      }
   }

   // Pulls the node towards the neighbouring column positions.
   private double horizontalForce(Node node) {
      double force = 0.0D;
      // The left neighbour uses span index-1 and the right neighbour uses span index. Edge slots
      // get only one neighbour.
      int index = this.layout.getCell(node).getXSlot().getSlotIndex();
      if(index > 0) {
         force += this.springForce(node.getX(), ForceLayout.getXBounds(this.layout)[index - 1].getCoordinate(), ForceLayout.getXComputedSpan(this.layout, index - 1));
      }

      if(index + 1 < ForceLayout.getXBounds(this.layout).length) {
         force += this.springForce(node.getX(), ForceLayout.getXBounds(this.layout)[index + 1].getCoordinate(), ForceLayout.getXComputedSpan(this.layout, index));
      }

      return force;
   }

   // Pulls the node towards the neighbouring row positions.
   private double verticalForce(Node node) {
      double force = 0.0D;
      int index = this.layout.getCell(node).getYSlot().getSlotIndex();
      if(index > 0) {
         force += this.springForce(node.getY(), ForceLayout.getYBounds(this.layout)[index - 1].getCoordinate(), ForceLayout.getYComputedSpan(this.layout, index - 1));
      }

      if(index + 1 < ForceLayout.getYBounds(this.layout).length) {
         force += this.springForce(node.getY(), ForceLayout.getYBounds(this.layout)[index + 1].getCoordinate(), ForceLayout.getYComputedSpan(this.layout, index));
      }

      return force;
   }

   public Vector3 computeForce(Node node, VertexState state, ForceAccumulator accumulator) {
      // A column-bound node gets only the horizontal force, even when it is also row-bound.
      if(node.isColumnBound()) {
         accumulator.addComponents(this.horizontalForce(node), 0.0D, 0.0D);
         if(!BaseLayouter.DEBUG) {
            return accumulator;
         }
      }

      if(node.isRowBound()) {
         accumulator.addComponents(0.0D, this.verticalForce(node), 0.0D);
      }

      return accumulator;
   }
}
