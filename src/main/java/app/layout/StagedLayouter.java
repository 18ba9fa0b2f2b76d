package app.layout;

import app.layout.stage.GraphConfigurator;

/**
 * A layouter with a stage that runs after its core.
 */
public abstract class StagedLayouter {
  private final LayoutStage stage = new GraphConfigurator();
  private boolean grouping;
  private boolean labeling;
  private boolean orientation;

  public LayoutStage getLayoutStage() {
    return stage;
  }

  public void setGroupingEnabled(boolean enable) {
    grouping = enable;
  }

  public void setLabelingEnabled(boolean enable) {
    labeling = enable;
  }

  public void setOrientationEnabled(boolean enable) {
    orientation = enable;
  }

  /** Switches the stage on or off. */
  public void setComponentLayoutEnabled(boolean enable) {
    ((app.graph.LayoutStage) stage).setEnabled(enable);
  }

  public abstract boolean canLayout(LayoutGraph graph);

  public abstract void doLayout(LayoutGraph graph);

  /** Runs the core, then the stage. */
  public void run(LayoutGraph graph) {
    doLayout(graph);
    stage.apply(graph);
  }
}
