/*
 * Carries the per-run state of a layout: the graph nodes, settings, a start time, temperature, a
 * pass counter, a random generator and two work buffers. Spring length, repulsion and node
 * distance are read from the settings on each call, so settings changes show up at once.
 */
package app.layout.force;

import app.util.Buffer;
import app.util.Buffers;
import app.util.PseudoRandom;

public class VertexState {
    private LayoutSettings settings;

    private GraphNodes nodes;

    private long startTime;

    private double temperature;

    private PseudoRandom random;

    private Buffer primaryBuffer;
    private Buffer secondaryBuffer;

    private int pass;

    /**
     * Leaves every field unset, for subclasses such as DelegatingVertexState that override the
     * accessors.
     */
    protected VertexState() {
    }

    /**
     * Creates VertexState instance
     */
    VertexState(GraphNodes nodes, LayoutSettings settings) {
        this(nodes, settings, true, true);
    }

    /**
     * With initializeRandom the generator is seeded with 1337, so runs repeat the same random
     * sequence. Without initializeExtraBuffer the secondary buffer is the primary one, so both
     * getters return the same object.
     */
    VertexState(GraphNodes nodes, LayoutSettings settings, boolean initializeRandom, boolean initializeExtraBuffer) {
        this.nodes = nodes;

        this.settings = settings;

        this.startTime = System.currentTimeMillis();

        if (initializeRandom) {
            this.random = new PseudoRandom(1337L);
            if (!BaseLayouter.DEBUG) {
                this.primaryBuffer = Buffers.DEFAULT.create();
                this.secondaryBuffer = initializeExtraBuffer ? Buffers.pooled().create() : this.primaryBuffer;
                // Returning here skips the code below, which would otherwise replace the seeded
                // generator and create the buffers again.
                return;
            }
        }
        // Reached when initializeRandom is false or BaseLayouter.DEBUG is set; then the
        // no-argument PseudoRandom is used.
        this.random = new PseudoRandom();

        this.primaryBuffer = Buffers.DEFAULT.create();
        this.secondaryBuffer = initializeExtraBuffer ? Buffers.pooled().create() : this.primaryBuffer;
    }

    LayoutSettings getSettings() {
        return this.settings;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public double getTemperature() {
        return this.temperature;
    }

    void setTemperature(double temperature) {
        this.temperature = temperature;
    }

    public GraphView getGraphView() {
        return this.nodes;
    }

    void setNodes(GraphNodes nodes) {
        this.nodes = nodes;
    }

    public int getPass() {
        return this.pass;
    }

    void setPass(int value) {
        this.pass = value;
    }

    public PseudoRandom getRandom() {
        return this.random;
    }

    /**
     * Measured from construction, not from any later pass.
     */
    public long getElapsedTime() {
        return System.currentTimeMillis() - this.startTime;
    }

    GraphNodes getNodes() {
        return this.nodes;
    }

    public double getSpringLength() {
        return this.settings.getSpringLength();
    }

    public double getRepulsion() {
        return this.settings.getRepulsion();
    }

    /**
     * Goes through getSettings, so an override of that method also changes this value.
     */
    public double getNodeDistance() {
        return getSettings().getNodeDistance();
    }

    Buffer getPrimaryBuffer() {
        return this.primaryBuffer;
    }

    Buffer getSecondaryBuffer() {
        return this.secondaryBuffer;
    }

    /**
     * Only the secondary buffer is released; when it is also the primary, that shared buffer is
     * released. A second call throws NullPointerException because secondaryBuffer is then null.
     */
    void clearBuffers() {
        this.primaryBuffer = null;
        this.secondaryBuffer.release();
        this.secondaryBuffer = null;
    }
}
