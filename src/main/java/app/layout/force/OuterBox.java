package app.layout.force;

/**
 * A rectangle with a margin, which BoxConstraint keeps nodes out of.
 */
class OuterBox extends InnerBox {
    OuterBox(double x, double y, double width, double height, double margin) {
        super(x, y, width, height, margin);
    }
}
