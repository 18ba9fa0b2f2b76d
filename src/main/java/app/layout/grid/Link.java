package app.layout.grid;

/**
 * Puts a node into the cell where a column and a row of the grid cross.
 */
public class Link {
	private final XSpan column;

	private final RowSpan row;

	public Link(XSpan column, RowSpan row) {
		this.column = column;
		this.row = row;
	}

	public XSpan getColumn() {
		return this.column;
	}

	public RowSpan getRow() {
		return this.row;
	}
}
