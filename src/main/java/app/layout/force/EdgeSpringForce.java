package app.layout.force;

/**
 * Pulls a node that has a parent toward the parent: the offset divided by the parent's radius.
 */
final class EdgeSpringForce implements ForceKernel {

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator accumulator) {
        Node parent = node.getParent();
        if (parent == null) {
            return accumulator;
        }
        double dx = parent.getX() - node.getX();
        double dy = parent.getY() - node.getY();
        double dz = parent.getZ() - node.getZ();
        // A node at its parent's position gives no direction.
        if (Math.sqrt(dx * dx + dy * dy + dz * dz) < MIN_DISTANCE) {
            return accumulator;
        }
        double factor = 1 / Math.max(parent.getRadius(), MIN_DISTANCE);
        accumulator.addComponents(dx * factor, dy * factor, dz * factor);
        return accumulator;
    }
}
