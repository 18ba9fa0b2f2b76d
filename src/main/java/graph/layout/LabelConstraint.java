package graph.layout;

import graph.base.Edge;
import graph.base.NodeDataProvider;

/**
 * The side constraint of one edge end: a side of the node, or none, and whether the end is free,
 * that is, keeps the port it has.
 */
public class LabelConstraint {
    /** Side index: 0 top, 1 right, 2 bottom, 3 left, -1 none. */
    private final int index;
    private final boolean free;

    protected LabelConstraint(int index, boolean free) {
        this.index = index;
        this.free = free;
    }

    /** A constraint that is not free, for side 1 left, 2 top, 4 right or 8 bottom; else none. */
    public static LabelConstraint of(byte side) {
        switch (side) {
        case 1:
            return new LabelConstraint(3, false);
        case 2:
            return new LabelConstraint(0, false);
        case 4:
            return new LabelConstraint(1, false);
        case 8:
            return new LabelConstraint(2, false);
        default:
            return new LabelConstraint(-1, false);
        }
    }

    /** The edge's source constraint from the SOURCE_SIDE provider, or null. */
    public static LabelConstraint sourceState(LayoutGraph graph, Edge e) {
        return stateOf(graph.dataMap(SideKeys.SOURCE_SIDE), e);
    }

    /** The edge's target constraint from the TARGET_SIDE provider, or null. */
    public static LabelConstraint targetState(LayoutGraph graph, Edge e) {
        return stateOf(graph.dataMap(SideKeys.TARGET_SIDE), e);
    }

    private static LabelConstraint stateOf(NodeDataProvider provider, Edge e) {
        return provider == null ? null : (LabelConstraint) provider.get(e);
    }

    public boolean isNone() {
        return index < 0;
    }

    public boolean isFree() {
        return free;
    }

    public boolean isTop() {
        return index == 0;
    }

    public boolean isRight() {
        return index == 1;
    }

    public boolean isBottom() {
        return index == 2;
    }

    public boolean isLeft() {
        return index == 3;
    }

    /** The side index: 0 top, 1 right, 2 bottom, 3 left, -1 none. */
    public int index() {
        return index;
    }
}
