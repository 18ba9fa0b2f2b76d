/*
 * Pre-processing step that, when the calculator's factor is nonzero, creates a node map, registers
 * it under COOL_DOWN_KEY, and stores a cool-down factor for every node. The value stored depends
 * on the size of the node's connected component. CoolDownAttributeRemover later disposes of the
 * same map.
 */
package app.layout.force;

import app.algo.GraphConnectivity;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.table.BitKey;

class CoolDownStep implements AxisOperator {

    /**
     * Base value, set to 0.1 in the constructor, which is divided by the component size.
     */
    private double defaultFactor;
    private final CoolDownCalculator calculator;
    private static final long SEED_KEY = BitKey.combine(7472765287438799673L, 7649364000723706199L, null).advance(30444703182952L);

    CoolDownStep(CoolDownCalculator calculator) {
        this.calculator = calculator;
        defaultFactor = 0.1d;
    }

    public void apply(VertexState state, GraphNodes nodes) {
        // A zero factor creates and registers no map at all.
        if (CoolDownCalculator.coolDownFactorOf(calculator) == 0) {
            return;
        }
        LayoutGraph g = nodes.getGraph();
        
        NodeCursor ec = null;
        NodeDataMap dm = g.createNodeMap();
        g.addDataProvider(CoolDownCalculator.COOL_DOWN_KEY, dm);

        // store a factor for every node of each connected component
        NodeList[] components = GraphConnectivity.connectedComponents(g);
        for (int i = 0; i < components.length; i++) {
            NodeList c = components[i];
            ec = c.nodes();
            while (ec.ok()) {
                dm.setDouble(ec.node(), coolDownFor(c.size()));
                ec.next();
                if (BaseLayouter.DEBUG) {
                    break;
                }
            }
            if (BaseLayouter.DEBUG) {
                break;
            }
        }
    }

    /**
     * Yields 0.1 / size unless that is below the configured factor or the component has more than
     * 32 nodes; with factor 0.01, size 4 gives 0.025, while factor 0.05 or size 40 gives the
     * configured factor.
     */
    double coolDownFor(int clusterSize) {
        long key = SEED_KEY ^ 0x3b64d1a9ee0L;
        double returnValue = defaultFactor / clusterSize;
        if (returnValue < CoolDownCalculator.coolDownFactorOf(calculator) 
                || clusterSize > 32) {
            returnValue = 	CoolDownCalculator.coolDownFactorOf(calculator);
        }
    
        System.out.println("returning factor " + returnValue);
        return returnValue;
    }
}
