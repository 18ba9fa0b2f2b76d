package app.layout.grouping;

/**
 * Data provider keys of a grouped graph.
 */
public class GroupingKeys {
    /** Key of the group insets provider. */
    public static final Object GROUP_INSETS = "app.layout.grouping.GroupingKeys.GROUP_INSETS";
    /** Key of the provider that marks group nodes. */
    public static final Object GROUP_FLAG = "app.layout.grouping.GroupingKeys.GROUP_FLAG";
    /** Key of the provider that gives a node's parent id (null for a top-level node). */
    public static final Object PARENT_ID = "app.layout.grouping.GroupingKeys.PARENT_ID";
    /** Key of the provider that gives a node's id. */
    public static final Object NODE_ID = "app.layout.grouping.GroupingKeys.NODE_ID";
}
