package app.layout.force;

import app.layout.force.grid.Grid;
import app.layout.force.grid.GridCell;

/**
 * Repulsion from the nodes in chosen grid cells, with the law of RepulsiveForce: (s / gap)^k
 * along the unit direction, s the model's scaling and k its order. Positions and radii come from
 * the grid; pairs that RepulsiveForce skips are skipped here too.
 */
abstract class GridForce implements ForceStrategy {
    protected final AdaptiveForceModel model;
    private GraphView view;
    private Grid grid;

    GridForce(AdaptiveForceModel model, LayoutPlaceholder access) {
        this.model = model;
    }

    public void applyForce(Node node, VertexState state, ForceAccumulator contribution) {
        view = state.getGraphView();
        grid = SpatialIndexStage.gridOf(view);
        if (!NodeRules.isIgnored(node)) {
            apply(node, state, contribution);
        }
    }

    protected abstract void apply(Node node, VertexState state, ForceAccumulator contribution);

    /**
     * Repulsion from the other nodes in the node's own cell.
     */
    void applyCellForce(Node node, ForceAccumulator contribution, GridCell cell, Vector3 position) {
        for (int i = 0; i < cell.getNodes().size(); i++) {
            Object other = cell.getNodes().get(i);
            if (other != node.getNode()) {
                repel(node, contribution, other, position);
            }
        }
    }

    /**
     * Repulsion from the nodes in the eight cells around the cell.
     */
    void applyNeighbourForce(Node node, ForceAccumulator contribution, Grid grid, GridCell cell, Vector3 position) {
        applyRing(node, contribution, grid, cell, position, 1);
    }

    /**
     * Repulsion from the nodes in the ring of cells two steps away.
     */
    void applyOuterForce(Node node, ForceAccumulator contribution, Grid grid, GridCell cell, Vector3 position) {
        applyRing(node, contribution, grid, cell, position, 2);
    }

    private void applyRing(Node node, ForceAccumulator contribution, Grid grid, GridCell cell, Vector3 position, int ring) {
        for (int c = -ring; c <= ring; c++) {
            for (int r = -ring; r <= ring; r++) {
                if (Math.max(Math.abs(c), Math.abs(r)) == ring) {
                    GridCell other = grid.getCell(cell.getColumn() + c, cell.getRow() + r);
                    if (other != null) {
                        applyCellForce(node, contribution, other, position);
                    }
                }
            }
        }
    }

    private void repel(Node node, ForceAccumulator contribution, Object other, Vector3 p) {
        Node sib = (Node) view.nodes.get(other);
        if (sib == null || sib.isInactive() || NodeRules.isIgnored(sib) || NodeRules.isRelated(node, sib)) {
            return;
        }
        double[] v = grid.valuesOf(other);
        double dx = p.getX() - v[0];
        double dy = p.getY() - v[1];
        double dz = p.getZ() - v[2];
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d == 0) {
            return;
        }
        double gap = Math.max(d - (node.getRadius() + v[3]), ForceKernel.MIN_DISTANCE);
        double f = Powers.raise(AdaptiveForceModel.scalingOf(model) / gap, AdaptiveForceModel.orderOf(model)) / d;
        contribution.addComponents(f * dx, f * dy, f * dz);
    }
}
