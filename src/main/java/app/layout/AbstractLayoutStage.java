package app.layout;

/**
 * A layout stage: a layouter that wraps an optional core layouter.
 */
public abstract class AbstractLayoutStage implements LayoutAlgorithm {
    private LayoutAlgorithm core;

    public AbstractLayoutStage() {
    }

    public AbstractLayoutStage(LayoutAlgorithm core) {
        this.core = core;
    }

    /** The core layouter, or null. */
    public LayoutAlgorithm getCoreLayouter() {
        return core;
    }

    /** Runs the core layouter on the graph, if there is one. */
    public void doLayoutCore(LayoutGraph graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
