package graph.layout;

/**
 * Keys of the providers that map an edge to the {@link LabelConstraint} of its ends.
 */
public class SideKeys {
    public static final Object SOURCE_SIDE = "graph.layout.SideKeys.SOURCE_SIDE";

    public static final Object TARGET_SIDE = "graph.layout.SideKeys.TARGET_SIDE";
}
