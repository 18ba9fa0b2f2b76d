package app.layout.force.grid;

import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.force.GridNodeLocator;

import java.util.HashMap;

/**
 * Buckets nodes by the cell their centre lies in and stores each node's position and radius.
 */
public class Grid {
    private final double cellWidth;
    private final double cellHeight;
    private final GridNodeLocator locator;
    private final HashMap cells = new HashMap();
    private final HashMap cellOf = new HashMap();
    private final HashMap values = new HashMap();

    public Grid(double cellWidth, double cellHeight, GridNodeLocator locator) {
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.locator = locator;
    }

    /**
     * Adds every node of the graph where the locator finds it.
     */
    public void insertNodes(LayoutGraph graph) {
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            add(nc.node());
        }
    }

    /**
     * Adds a node where the locator finds it.
     */
    public void add(Object node) {
        put(node, locator.getX(node), locator.getY(node), 0);
        putSize(node, locator.getSize(node), 0, 0);
    }

    public void remove(Object node) {
        GridCell cell = (GridCell) cellOf.remove(node);
        if (cell != null) {
            cell.nodes.remove(node);
        }
        values.remove(node);
    }

    /**
     * The cell containing the point; an empty one where no node has been.
     */
    public GridCell cellAt(double x, double y) {
        return cell((int) Math.floor(x / cellWidth), (int) Math.floor(y / cellHeight), true);
    }

    /**
     * The cell at the column and row, or null when it holds no node and never did.
     */
    public GridCell getCell(int column, int row) {
        return cell(column, row, false);
    }

    private GridCell cell(int column, int row, boolean create) {
        Long key = Long.valueOf(((long) column << 32) | (row & 0xffffffffL));
        GridCell cell = (GridCell) cells.get(key);
        if (cell == null && create) {
            cell = new GridCell(column, row);
            cells.put(key, cell);
        }
        return cell;
    }

    /**
     * Stores the node's position and moves it to the cell of that position.
     */
    public void put(Object node, double x, double y, double z) {
        double[] v = entry(node);
        v[0] = x;
        v[1] = y;
        v[2] = z;
        GridCell cell = cellAt(x, y);
        GridCell old = (GridCell) cellOf.put(node, cell);
        if (old != cell) {
            if (old != null) {
                old.nodes.remove(node);
            }
            cell.nodes.add(node);
        }
    }

    /**
     * Stores the node's radius; the width and height are not needed to find neighbours.
     */
    public void putSize(Object node, double size, double width, double height) {
        entry(node)[3] = size;
    }

    /**
     * x, y, z and radius of a node as last stored, or null for a node not in the grid.
     */
    public double[] valuesOf(Object node) {
        return (double[]) values.get(node);
    }

    private double[] entry(Object node) {
        double[] v = (double[]) values.get(node);
        if (v == null) {
            v = new double[4];
            values.put(node, v);
        }
        return v;
    }
}
