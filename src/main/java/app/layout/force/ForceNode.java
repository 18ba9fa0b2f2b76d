package app.layout.force;

/**
 * Read side of the per-node record.
 */
public interface ForceNode {
    app.graph.Node getNode();

    ForceNode getParent();

    Vector3 getPosition();

    double getRadius();

    double getX();

    double getY();

    double getZ();

    boolean isFixed();

    boolean isGroup();
}
