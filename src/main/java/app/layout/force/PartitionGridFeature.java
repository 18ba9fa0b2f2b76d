package app.layout.force;

/**
 * Lays a graph out inside the partition grid that app.layout.grid.GraphData registers on it: every
 * node stays inside the columns and rows of its cells, and the columns and rows get the final
 * bounds written back.
 */
public class PartitionGridFeature extends LayoutFeature {

	protected void configureLayers(LayoutSettings settings) {
		ForceLayout layout = new ForceLayout();
		settings.addLayoutListener(layout.getHorizontalSolver());
		settings.addPreProcessor(layout.getHorizontalAxis());
		settings.addModifier(layout.getVerticalAxis());
		settings.addStep(new ForceSchedule(layout.getForceModel(), ForceSchedule.STANDARD_FUNCTION, 0, 50));
		settings.addStep(new ForceSchedule(layout.getSpringModel(), ForceSchedule.STANDARD_FUNCTION, 0, 50));
	}
}
