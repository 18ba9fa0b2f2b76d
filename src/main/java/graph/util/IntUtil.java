package graph.util;

/**
 * Comparisons that give -1, 0 or 1.
 */
public class IntUtil {
    public static int compare(int a, int b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    public static int compare(double a, double b) {
        return a < b ? -1 : (a > b ? 1 : 0);
    }
}
