/*
 * Lets a second user share one VertexState's settings, temperature, pass, nodes and buffers while
 * drawing random numbers from a separate sequence seeded from the shared one.
 */
package app.layout.force;

import app.util.Buffer;
import app.util.PseudoRandom;

/**
 * Delegates all but {@link #getRandom()} method to another VertexState instance
 */
class DelegatingVertexState extends VertexState {

    private final VertexState delegate;

    private PseudoRandom ownRandom;

    /**
     * The protected super constructor leaves the inherited fields unset. Each accessor that reads
     * them is overridden to forward, except getNodeDistance, which reaches the delegate through
     * getSettings.
     */
    DelegatingVertexState(VertexState delegate) {
        this.delegate = delegate;
        // Draws one int from the delegate's generator, so the delegate's own sequence moves on by
        // one value for each wrapper made.
        this.ownRandom = new PseudoRandom(delegate.getRandom().nextInt());
    }

    @Override
    LayoutSettings getSettings() {
        return this.delegate.getSettings();
    }

    @Override
    public long getStartTime() {
        return this.delegate.getStartTime();
    }

    @Override
    public double getTemperature() {
        return this.delegate.getTemperature();
    }

    @Override
    void setTemperature(double temperature) {
        // Writes go to the delegate, so a temperature, pass or node set written here is seen by
        // every holder of the delegate.
        this.delegate.setTemperature(temperature);
    }

    @Override
    public GraphView getGraphView() {
        return this.delegate.getGraphView();
    }

    @Override
    void setNodes(GraphNodes nodes) {
        this.delegate.setNodes(nodes);
    }

    @Override
    public int getPass() {
        return this.delegate.getPass();
    }

    @Override
    void setPass(int value) {
        this.delegate.setPass(value);
    }

    @Override
    public PseudoRandom getRandom() {
        return this.ownRandom;
    }

    @Override
    public long getElapsedTime() {
        return this.delegate.getElapsedTime();
    }

    @Override
    GraphNodes getNodes() {
        return this.delegate.getNodes();
    }

    @Override
    public double getSpringLength() {
        return this.delegate.getSpringLength();
    }

    @Override
    public double getRepulsion() {
        return this.delegate.getRepulsion();
    }

    @Override
    Buffer getPrimaryBuffer() {
        return this.delegate.getPrimaryBuffer();
    }

    @Override
    Buffer getSecondaryBuffer() {
        return this.delegate.getSecondaryBuffer();
    }

    /**
     * Clears the delegate's buffers, so they are gone for the delegate and any other wrapper too.
     */
    @Override
    void clearBuffers() {
        this.delegate.clearBuffers();
    }
}
