package app.layout.force;

import app.graph.NodeDataMap;
import java.util.List;

/**
 * The constraint lists of a run, one per graph node, applied as one force.
 */
class BendSnapshot extends CompositeForce {
    private final NodeDataMap map;

    BendSnapshot(NodeDataMap map) {
        this.map = map;
    }

    protected List getForces(Node n, VertexState state) {
        return (List) map.get(n.getOriginal());
    }
}
