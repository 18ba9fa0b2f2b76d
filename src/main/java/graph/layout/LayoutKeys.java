package graph.layout;

/**
 * Data provider keys of a layout.
 */
public class LayoutKeys {
    /** Key of the layout's data provider. */
    public static final Object DATA_KEY = "graph.layout.LayoutKeys.DATA_KEY";
}
