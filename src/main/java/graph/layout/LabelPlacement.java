package graph.layout;

/**
 * Where along its edge a label sits: at the source end, at the target end, or neither.
 */
public class LabelPlacement {
    private final boolean atSource;
    private final boolean atTarget;

    public LabelPlacement(boolean atSource, boolean atTarget) {
        this.atSource = atSource;
        this.atTarget = atTarget;
    }

    public boolean isAtSource() {
        return atSource;
    }

    public boolean isAtTarget() {
        return atTarget;
    }
}
