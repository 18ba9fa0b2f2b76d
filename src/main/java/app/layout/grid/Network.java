package app.layout.grid;

import app.graph.ItemList;

/**
 * The columns and rows of a partition grid, each list in index order.
 */
public class Network {
	private final ItemList columns = new ItemList();

	private final ItemList rows = new ItemList();

	/** The XSpan columns. */
	public ItemList getColumns() {
		return this.columns;
	}

	/** The RowSpan rows. */
	public ItemList getRows() {
		return this.rows;
	}
}
