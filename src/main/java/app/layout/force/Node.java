package app.layout.force;

/**
 * The per-node record of a layout run: position in three dimensions, radius, mobility, grouping
 * links and an optional restriction to one axis.
 */
public class Node implements ForceNode {
    private final app.graph.Node node;
    final Vector3F position = new Vector3F();
    int index;
    private double radius;
    private boolean fixed;
    private boolean group;
    private Node parent;
    private double mobility = 1;
    private double extent;
    private byte axis;

    Node(app.graph.Node node) {
        this.node = node;
    }

    public Vector3 getPosition() {
        return position;
    }

    public double getX() {
        return position.getX();
    }

    public double getY() {
        return position.getY();
    }

    public double getZ() {
        return position.getZ();
    }

    public double getCenterX() {
        return position.getX();
    }

    public double getCenterY() {
        return position.getY();
    }

    public double getCenterZ() {
        return position.getZ();
    }

    public double getRadius() {
        return radius;
    }

    /**
     * Same as the radius.
     */
    public double getLength() {
        return radius;
    }

    /**
     * Top of the disc: y minus the radius.
     */
    public double getStart() {
        return position.getY() - radius;
    }

    /**
     * Bottom of the disc: y plus the radius.
     */
    public double getEnd() {
        return position.getY() + radius;
    }

    /**
     * The diameter.
     */
    public double getWidth() {
        return 2 * radius;
    }

    public app.graph.Node getNode() {
        return node;
    }

    public app.graph.Node getGraphNode() {
        return node;
    }

    public app.graph.Node getOriginal() {
        return node;
    }

    public Node getParent() {
        return parent;
    }

    /**
     * Same as the parent.
     */
    public Node getNext() {
        return parent;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public boolean isFixed() {
        return fixed;
    }

    public boolean isInactive() {
        return fixed;
    }

    public boolean isPinned() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    /**
     * True once the mobility is below 1.
     */
    public boolean isDamped() {
        return mobility < 1;
    }

    public double getMobility() {
        return mobility;
    }

    public double getWeight() {
        return mobility;
    }

    public void setMobility(double mobility) {
        this.mobility = mobility;
    }

    /**
     * Inertia 1 makes the record immobile.
     */
    public void setInertia(double inertia) {
        this.mobility = 1 - inertia;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void setPreferredRadius(double radius) {
        this.radius = radius;
    }

    public void setExtent(double extent) {
        this.extent = extent;
    }

    /**
     * Lets the record move along x only.
     */
    public void restrictToX() {
        axis = 1;
    }

    /**
     * Lets the record move along y only.
     */
    public void restrictToY() {
        axis = 2;
    }

    public boolean isInXChain() {
        return axis == 1;
    }

    public boolean isColumnBound() {
        return axis == 1;
    }

    public boolean isInYChain() {
        return axis == 2;
    }

    public boolean isRowBound() {
        return axis == 2;
    }

    /**
     * Sets the coordinate on the axis the record is restricted to.
     */
    public void setOffset(double offset) {
        if (axis == 1) {
            position.setX(offset);
        } else if (axis == 2) {
            position.setY(offset);
        }
    }
}
