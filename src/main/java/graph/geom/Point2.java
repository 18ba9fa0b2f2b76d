package graph.geom;

/**
 * An immutable point; equal coordinates make equal points.
 */
public final class Point2 {
    public final double x;
    public final double y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public boolean equals(Object o) {
        return o instanceof Point2 && Double.compare(x, ((Point2) o).x) == 0
                && Double.compare(y, ((Point2) o).y) == 0;
    }

    public int hashCode() {
        return 31 * Double.hashCode(x) + Double.hashCode(y);
    }
}
