package app.layout.force;

/**
 * Scales each node's mobility by 1 minus its cool-down value: 0.25 turns 0.8 into 0.6, and 1
 * freezes the node. Repeated calls compound, and without the key map nothing changes.
 */
class WeightedSizeReducer implements AxisOperator {
   public void apply(VertexState state, GraphNodes nodes) {
      boolean debug = BaseLayouter.DEBUG;
      b.i.ai graph = nodes.getGraph();
      b.k.M coolDown = graph.c(CoolDownCalculator.COOL_DOWN_KEY);
      if(coolDown != null) {
         for(b.k.w cursor = graph.l(); cursor.f(); cursor.g()) {
            b.k.c node = cursor.a();
            NodeRef ref = nodes.refOf(node);
            ref.setMobility(ref.getMobility() * (1.0D - coolDown.getDouble(node)));
            if(debug) {
               break;
            }
         }
      }

   }
}
