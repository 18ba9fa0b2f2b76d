package b.j;

/**
 * Insets.
 */
public class C {
    /** Top. */
    public final double a;

    /** Left. */
    public final double d;

    /** Bottom. */
    public final double e;

    /** Right. */
    public final double f;

    public C(double top, double left, double bottom, double right) {
        this.a = top;
        this.d = left;
        this.e = bottom;
        this.f = right;
    }

    /** The insets an object stands for (these insets, AWT or app.geom insets), or null. */
    public static C a(Object value) {
        if (value instanceof C) {
            return (C) value;
        }
        if (value instanceof java.awt.Insets) {
            java.awt.Insets i = (java.awt.Insets) value;
            return new C(i.top, i.left, i.bottom, i.right);
        }
        if (value instanceof app.geom.Insets) {
            app.geom.Insets i = (app.geom.Insets) value;
            return new C(i.top, i.left, i.bottom, i.right);
        }
        return null;
    }
}
