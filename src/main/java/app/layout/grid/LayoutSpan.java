package app.layout.grid;

import app.layout.hints.Spacing;

/**
 * One column or row of a partition grid: its index, origin and size, and the insets kept free
 * inside it at its start and at its end.
 */
public class LayoutSpan implements Spacing {
	private final int index;

	private double start;

	private double size;

	private final double startInset;

	private final double endInset;

	/**
	 * A span at position index of its list, with an initial size and its two insets.
	 */
	public LayoutSpan(int index, double size, double startInset, double endInset) {
		this.index = index;
		this.size = size;
		this.startInset = startInset;
		this.endInset = endInset;
	}

	public int getIndex() {
		return this.index;
	}

	/** The origin of the span. */
	public double getStart() {
		return this.start;
	}

	public void setStart(double start) {
		this.start = start;
	}

	public double getSize() {
		return this.size;
	}

	public void setSize(double size) {
		this.size = size;
	}

	/** The end of the span: its origin plus its size. */
	public double getEnd() {
		return this.start + this.size;
	}

	/** The length the span asks for, the same as the size. */
	public double getLength() {
		return this.size;
	}

	public double getStartInset() {
		return this.startInset;
	}

	public double getEndInset() {
		return this.endInset;
	}

	/** The leading inset. */
	public double getMinimum() {
		return this.startInset;
	}

	/** The trailing inset. */
	public double getMaximum() {
		return this.endInset;
	}

	public double getBefore() {
		return this.startInset;
	}

	public double getAfter() {
		return this.endInset;
	}
}
