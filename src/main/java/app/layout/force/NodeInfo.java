package app.layout.force;

/**
 * The per-node record as the grouping and grid code name it.
 */
public class NodeInfo extends Node {
    NodeInfo(app.graph.Node node) {
        super(node);
    }
}
