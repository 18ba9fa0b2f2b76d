package b.i.o;

/**
 * Data provider keys of the stages.
 */
public class n {
    /** Key of a boolean node provider of the nodes a stage includes. */
    public static final Object ae = "b.i.o.n.INCLUDED_NODES";
}
