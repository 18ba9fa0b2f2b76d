package b.i;

import graph.layout.LabelConstraint;

/**
 * A port constraint under its short name. Side bits run clockwise from the top: 1 top, 2 right,
 * 4 bottom, 8 left (0 is any side); a strong constraint keeps the port where it is.
 */
public class aA extends LabelConstraint {
    private aA(int index, boolean strong) {
        super(index, strong);
    }

    /** The constraint for a side bit. */
    public static aA a(byte side, boolean strong) {
        return new aA(side == 0 ? -1 : Integer.numberOfTrailingZeros(side), strong);
    }
}
