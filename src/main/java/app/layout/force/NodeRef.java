package app.layout.force;

/**
 * The per-node record the engine creates.
 */
public class NodeRef extends NodeInfo {
    NodeRef(app.graph.Node node) {
        super(node);
    }
}
