package app.layout.force;

/**
 * Position and size of one record after a move.
 */
public class EdgeChange {
    private final Node node;

    EdgeChange(Node node) {
        this.node = node;
    }

    public ForceNode getForceNode() {
        return node;
    }

    public double getX() {
        return node.getX();
    }

    public double getY() {
        return node.getY();
    }

    public double getZ() {
        return node.getZ();
    }

    /**
     * The record's radius.
     */
    public double getSize() {
        return node.getRadius();
    }

    public double getWidth() {
        return node.getWidth();
    }

    public double getHeight() {
        return node.getWidth();
    }
}
