package graph.layout;

/**
 * A port constraint. Side bits run clockwise from the top: 1 top, 2 right, 4 bottom, 8 left (0 is
 * any side); a strong constraint keeps the port where it is.
 */
public class PortConstraint extends LabelConstraint {
    private PortConstraint(int index, boolean strong) {
        super(index, strong);
    }

    /** The constraint for a side bit. */
    public static PortConstraint create(byte side, boolean strong) {
        return new PortConstraint(side == 0 ? -1 : Integer.numberOfTrailingZeros(side), strong);
    }
}
