package app.layout.force.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * One cell of a grid: its column and row, and the nodes whose centre lies in it.
 */
public class GridCell {
    private final int column;
    private final int row;
    final ArrayList nodes = new ArrayList();

    GridCell(int column, int row) {
        this.column = column;
        this.row = row;
    }

    public int getColumn() {
        return column;
    }

    public int getRow() {
        return row;
    }

    public List getNodes() {
        return nodes;
    }
}
