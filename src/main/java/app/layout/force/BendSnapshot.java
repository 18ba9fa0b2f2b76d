package app.layout.force;

import java.util.List;

/**
 * The constraint lists of a run, one per graph node, applied as one force.
 */
class BendSnapshot extends CompositeForce {
    private final b.k.x map;

    BendSnapshot(b.k.x map) {
        this.map = map;
    }

    protected List getForces(Node n, VertexState state) {
        return (List) map.get(n.getOriginal());
    }
}
