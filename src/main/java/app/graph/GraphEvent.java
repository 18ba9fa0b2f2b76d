package app.graph;

import java.util.EventObject;

/**
 * A change of a graph: its kind and the node or edge it concerns.
 */
public class GraphEvent extends EventObject {
    private final int kind;
    private final Object payload;

    public GraphEvent(Object source, int kind, Object payload) {
        super(source);
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * 0 node created, 1 edge created, 3 node removed, 5 edge removed, 6 node reinserted, 7 edge
     * reinserted.
     */
    public int getKind() {
        return kind;
    }

    /** The node or edge concerned. */
    public Object getPayload() {
        return payload;
    }
}
