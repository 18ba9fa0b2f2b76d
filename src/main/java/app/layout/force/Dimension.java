package app.layout.force;

/**
 * An extent along one axis: its origin, its size and the insets at its two ends.
 */
interface Dimension {

	double getStart();

	void setStart(double start);

	double getSize();

	void setSize(double size);

	double getEnd();

	double getMinimum();

	double getMaximum();
}
