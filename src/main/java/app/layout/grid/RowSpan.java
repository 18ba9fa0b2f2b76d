package app.layout.grid;

/**
 * A row of a partition grid: a span along the y axis.
 */
public class RowSpan extends LayoutSpan {

	public RowSpan(int index, double size, double startInset, double endInset) {
		super(index, size, startInset, endInset);
	}

	public int getRowIndex() {
		return getIndex();
	}
}
