package app.layout.hints;

/**
 * Free space that an element keeps before and after itself along one axis.
 */
public interface Spacing {

	/** Space kept after the element. */
	double getAfter();

	/** Space kept before the element. */
	double getBefore();
}
