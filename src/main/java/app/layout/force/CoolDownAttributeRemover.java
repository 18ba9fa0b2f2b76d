/*
 * Post-processing step that disposes of the per-node cool-down map registered under COOL_DOWN_KEY
 * once layout is done.
 */
package app.layout.force;

import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.layout.LayoutGraph;

class CoolDownAttributeRemover implements AxisOperator {
    private final CoolDownCalculator calculator;

    CoolDownAttributeRemover(CoolDownCalculator calculator) {
        this.calculator = calculator;
    }

    public void apply(VertexState state, GraphNodes nodes) {
        LayoutGraph g = nodes.getGraph();
        NodeDataProvider dp = g.getDataProvider(CoolDownCalculator.COOL_DOWN_KEY);
        // No map exists when CoolDownStep returned early because the cool-down factor was zero.
        if (dp == null) {
            return;
        }
        g.disposeNodeMap((NodeDataMap) dp);
    }
}
