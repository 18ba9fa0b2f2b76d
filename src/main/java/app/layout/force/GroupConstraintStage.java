package app.layout.force;

/**
 * Group support: group records get their parent links and sizes before the first pass, group
 * radii follow their children every pass, groups and children pull on each other.
 */
public class GroupConstraintStage extends LayoutFeature {

    public void configure(LayoutSettings settings) {
        super.configure(settings);
        GroupingState state = new GroupingState();
        settings.addPreProcessor(state.getPostListener());
        settings.addModifier(state.getPreListener());
        settings.addStep(new ForceSchedule(state.getNodeForce(), ForceSchedule.STANDARD_FUNCTION, 0, 50));
        settings.addStep(new ForceSchedule(state.getEdgeForce(), ForceSchedule.STANDARD_FUNCTION, 0, 50));
        settings.addPostProcessor(state.createCleanupListener());
    }
}
