package b.j;

/**
 * A rectangle.
 */
public class i {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public i(double x, double y, double width, double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Left x. */
    public double c() {
        return x;
    }

    /** Width. */
    public double b() {
        return width;
    }

    /** Height. */
    public double d() {
        return height;
    }
}
