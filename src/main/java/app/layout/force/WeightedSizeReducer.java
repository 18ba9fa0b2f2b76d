/*
 * When a COOL_DOWN_KEY provider exists, scales each node's mobility by one minus its cool-down
 * value; with DEBUG off the loop covers all nodes, and without a provider nothing changes.
 */
package app.layout.force;

import app.graph.NodeCursor;
import app.graph.NodeDataProvider;
import app.layout.LayoutGraph;

class WeightedSizeReducer implements AxisOperator {
   public void apply(VertexState state, GraphNodes nodes) {
      boolean debug = BaseLayouter.DEBUG;
      LayoutGraph graph = nodes.getGraph();
      NodeDataProvider coolDown = graph.getDataProvider(CoolDownCalculator.COOL_DOWN_KEY);
      if(coolDown != null) {
         for(NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            app.graph.Node node = cursor.node();
            NodeRef ref = nodes.refOf(node);
            // A mobility of 0.8 with a cool-down of 0.25 becomes 0.6; a cool-down of 1 sets it to
            // 0.
            ref.setMobility(ref.getMobility() * (1.0D - coolDown.getDouble(node)));
            if(debug) {
               break;
            }
         }
      }

   }
}
