package b.i.m;

/**
 * Data provider keys of a grouped graph.
 */
public class c {
    /** Key of the group insets provider. */
    public static final Object a = "b.i.m.c.GROUP_INSETS";

    /** Key of the provider that marks group nodes. */
    public static final Object e = "b.i.m.c.GROUP_FLAG";

    /** Key of the provider that gives a node's parent id (null for a top-level node). */
    public static final Object c_2 = "b.i.m.c.PARENT_ID";

    /** Key of the provider that gives a node's id. */
    public static final Object b_3 = "b.i.m.c.NODE_ID";
}
