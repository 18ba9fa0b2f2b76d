package app.layout;

/**
 * Data provider keys of the stages.
 */
public class StageKeys {
    /** Key of a boolean node provider of the nodes a stage includes. */
    public static final Object INCLUDED_NODES = "app.layout.StageKeys.INCLUDED_NODES";
}
