package app.layout.force;

/**
 * Keeps nodes inside a box, or out of it, while the progress is within [from, to]. The push is
 * the violation divided by the box margin, times the strength.
 */
class BoxConstraint implements ForceKernel {
    /** Keeps the whole disc inside the box minus its margin. */
    static final int INSIDE = 0;
    /** Keeps the centre out of the box, along the axis of least penetration. */
    static final int OUTSIDE = 1;
    /** Mode in which OUTSIDE keeps the whole disc out. */
    static final int EXCLUSIVE = 1;

    private final InnerBox box;
    private final int kind;
    private final double from;
    private final double to;
    private double strength = 1;
    private int mode;

    BoxConstraint(InnerBox box, int kind, double from, double to) {
        this.box = box;
        this.kind = kind;
        this.from = from;
        this.to = to;
    }

    void setStrength(double strength) {
        this.strength = strength;
    }

    void setMode(int mode) {
        this.mode = mode;
    }

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator contribution) {
        double progress = 1 - state.getTemperature();
        if (progress < from || progress > to) {
            return contribution;
        }
        double x = node.getX();
        double y = node.getY();
        double r = node.getRadius();
        double f = strength / box.margin;
        if (kind == INSIDE) {
            double left = box.x + box.margin + r;
            double right = box.x + box.width - box.margin - r;
            double top = box.y + box.margin + r;
            double bottom = box.y + box.height - box.margin - r;
            contribution.addComponents(f * (x < left ? left - x : x > right ? right - x : 0),
                    f * (y < top ? top - y : y > bottom ? bottom - y : 0), 0);
            return contribution;
        }
        double e = mode == EXCLUSIVE ? r : 0;
        double left = x - (box.x - e);
        double right = box.x + box.width + e - x;
        double top = y - (box.y - e);
        double bottom = box.y + box.height + e - y;
        double min = Math.min(Math.min(left, right), Math.min(top, bottom));
        if (min <= 0) {
            return contribution;
        }
        if (min == left) {
            contribution.addComponents(-f * left, 0, 0);
        } else if (min == right) {
            contribution.addComponents(f * right, 0, 0);
        } else if (min == top) {
            contribution.addComponents(0, -f * top, 0);
        } else {
            contribution.addComponents(0, f * bottom, 0);
        }
        return contribution;
    }
}
