package app.util;

/**
 * Comparisons.
 */
public class Comparisons {
    /** -1, 0 or 1 as the first value is smaller, equal or larger. */
    public static int compare(double first, double second) {
        return first < second ? -1 : (first > second ? 1 : 0);
    }
}
