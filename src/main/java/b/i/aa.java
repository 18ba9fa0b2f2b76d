package b.i;

/**
 * A layout stage: a layouter that wraps an optional core layouter.
 */
public abstract class aa implements E {
    private E core;

    public aa() {
    }

    public aa(E core) {
        this.core = core;
    }

    /** The core layouter, or null. */
    public E a() {
        return core;
    }

    /** Runs the core layouter on the graph, if there is one. */
    public void b(ai graph) {
        if (core != null) {
            core.doLayout(graph);
        }
    }
}
