package app.geom;

/**
 * Insets of a box.
 */
public class Insets {
    public final double top;
    public final double left;
    public final double bottom;
    public final double right;

    public Insets(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    /** The insets an object stands for (these insets or AWT insets), or null. */
    public static Insets from(Object value) {
        if (value instanceof Insets) {
            return (Insets) value;
        }
        if (value instanceof java.awt.Insets) {
            java.awt.Insets i = (java.awt.Insets) value;
            return new Insets(i.top, i.left, i.bottom, i.right);
        }
        return null;
    }
}
