package app.layout.force;

/**
 * Represents boundary side of a bounding chain, node reference and side
 * designator.
 */
class BoundSide {

    BoundSide(ColumnAxis axis, NodeRef ref, byte side) {
        this.columnAxis = axis;
        this.node = ref;
        this.side = side;
    }

    public NodeRef getNode() {
        return this.node;
    }

    private final NodeRef node;

    private final byte side;

    /**
     * Only LEFT counts as left. RIGHT and any other value read as not left.
     */
    public boolean isLeft() {
        return (side == LEFT);
    }

    private final ColumnAxis columnAxis;

    public static final byte LEFT = 0;
    public static final byte RIGHT = 1;
}
