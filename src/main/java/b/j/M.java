package b.j;

/**
 * A point.
 */
public class M {
    /** The x coordinate. */
    public final double a;

    /** The y coordinate. */
    public final double b;

    public M(double x, double y) {
        this.a = x;
        this.b = y;
    }
}
