package app.layout.force;

/**
 * A rectangle with a margin, which BoxConstraint keeps nodes inside.
 */
class InnerBox {
    final double x;
    final double y;
    final double width;
    final double height;
    final double margin;

    InnerBox(double x, double y, double width, double height, double margin) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.margin = margin;
    }
}
