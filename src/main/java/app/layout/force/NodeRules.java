package app.layout.force;

/**
 * Rules on records shared by the forces.
 */
final class NodeRules {
    private NodeRules() {
    }

    /**
     * A record restricted to one axis is a grid helper, which the repulsion leaves out.
     */
    static boolean isIgnored(Node node) {
        return node.isInXChain() || node.isInYChain();
    }

    /**
     * True when either record is a group containing the other, at any depth.
     */
    static boolean isRelated(Node a, Node b) {
        return isAncestor(a, b) || isAncestor(b, a);
    }

    private static boolean isAncestor(Node group, Node node) {
        for (Node p = node.getParent(); p != null; p = p.getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    static boolean isBounded(Node node) {
        return node.isFixed();
    }
}
