package app.layout;

/**
 * A step run on the graph after a layouter's core.
 */
public interface LayoutStage {
  void apply(LayoutGraph graph);
}
