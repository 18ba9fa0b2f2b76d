package app.layout.force;

/**
 * A force that can be switched on and off.
 */
public abstract class ToggleableForce implements ForceKernel {

    /**
     * Enabled by default. Disabling SegmentForce does not silence it: it reverses the direction
     * and measures from the node border instead.
     */
    protected boolean enabled = true;

    /**
     * Creates a new instance of this class.
     */
    protected ToggleableForce() {
    }

    /**
     * Creates a new instance of this class with the specified enabled state.
     */
    protected ToggleableForce(boolean aState) {
        enabled = aState;
    }

    /**
     * Enables this force.
     */
    void enable() {
        enabled = true;
    }

    /**
     * Disables this force.
     */
    void disable() {
        enabled = false;
    }

    /**
     * Returns whether or not this force is switched on.
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns whether or not this force is switched off.
     */
    boolean isDisabled() {
        return !enabled;
    }
}
