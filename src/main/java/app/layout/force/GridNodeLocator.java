package app.layout.force;

/**
 * Tells the grid where a node is: at its record, or at its box centre while it has none.
 */
public class GridNodeLocator {
    private final GraphNodes nodes;

    GridNodeLocator(StructureUpdater updater, GraphNodes nodes) {
        this.nodes = nodes;
    }

    public double getX(Object node) {
        Node n = (Node) nodes.nodes.get(node);
        return n != null ? n.getX() : nodes.getGraph().getCenterX((app.graph.Node) node);
    }

    public double getY(Object node) {
        Node n = (Node) nodes.nodes.get(node);
        return n != null ? n.getY() : nodes.getGraph().getCenterY((app.graph.Node) node);
    }

    /**
     * The record radius, or half the box diagonal.
     */
    public double getSize(Object node) {
        Node n = (Node) nodes.nodes.get(node);
        if (n != null) {
            return n.getRadius();
        }
        double w = nodes.getGraph().getWidth((app.graph.Node) node);
        double h = nodes.getGraph().getHeight((app.graph.Node) node);
        return 0.5 * Math.sqrt(w * w + h * h);
    }
}
