/*
 * A force kernel that acts only on a node standing for a group in the shared grouping state,
 * adding pulls towards its children's current positions in the graph view. Any other node, or a
 * missing grouping, leaves the accumulator unchanged.
 */
package app.layout.force;

import app.graph.ListCell;
import app.layout.grouping.GroupingInfo;

final class ChainSpringForce implements ForceKernel {
   private final GroupingState layoutState;

   ChainSpringForce(GroupingState layoutState) {
      this.layoutState = layoutState;
   }

   // Pulls a group node towards each of its children.
   public Vector3 computeForce(Node node, VertexState state, ForceAccumulator accumulator) {
      boolean debug = BaseLayouter.DEBUG;
      GroupingInfo grouping = this.layoutState.grouping;
      app.graph.Node original = node.getOriginal();
      if(grouping != null && grouping.isGroupNode(original)) {
         Vector3 position = node.getPosition();
         GraphView view = state.getGraphView();
         double radius = node.getRadius();
         ListCell cell = grouping.getChildren(original).firstCell();

         // Walks the child list cell by cell and returns the accumulator once it reaches the null
         // cell past the end.
         do {
            if(cell == null) {
               return accumulator;
            }

            Vector3 childPosition = view.getNode((app.graph.Node)cell.getValue()).getPosition();
            double dx = childPosition.getX() - position.getX();
            double dy = childPosition.getY() - position.getY();
            double dz = childPosition.getZ() - position.getZ();
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // Children closer than 0.001 add nothing.
            if(!(distance < 0.001D)) {
               int exponent = 1;
               // A zero radius becomes 0.001 so the division by radius stays finite.
               if(radius == 0.0D) {
                  radius = 0.001D;
               }

               double factor;
               scaled: {
                  powered: {
                     // With exponent 1 the factor is 1/radius, so the pull grows linearly with the
                     // offset: radius 10 and a child offset of (30, 40, 0) add (3, 4, 0).
                     switch(exponent) {
                     case 1:
                        factor = 1.0D / radius;
                        if(debug) {
                           break;
                        }

                        break scaled;
                     case 2:
                        break;
                     default:
                        break powered;
                     }

                     factor = distance / (radius * radius);
                     if(!debug) {
                        break scaled;
                     }
                  }

                  factor = Powers.pow(distance / radius, exponent) / distance;
               }

               accumulator.addComponents(dx * factor, dy * factor, dz * factor);
            }

            cell = cell.next();
         } while(!debug);
      }

      return accumulator;
   }
}
