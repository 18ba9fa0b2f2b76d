package app.layout;

/**
 * A layouter that lays out a layout graph in place.
 */
public interface LayoutAlgorithm {
  boolean canLayout(LayoutGraph graph);

  void doLayout(LayoutGraph graph);
}
