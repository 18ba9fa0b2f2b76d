package app.layout.grid;

/**
 * A column of a partition grid: a span along the x axis.
 */
public class XSpan extends LayoutSpan {

	public XSpan(int index, double size, double startInset, double endInset) {
		super(index, size, startInset, endInset);
	}

	public int getColumnIndex() {
		return getIndex();
	}
}
