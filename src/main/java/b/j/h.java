package b.j;

/**
 * A size.
 */
public class h {
    private final double width;
    private final double height;

    public h(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** Width. */
    public double b() {
        return width;
    }

    /** Height. */
    public double a_4() {
        return height;
    }
}
