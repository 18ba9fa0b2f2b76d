package app.layout;

import app.options.LayoutSettings;

import javax.swing.JComponent;

/**
 * Base of the layout modules: a named module with cached options that runs a layouter on the
 * graph shown in a view.
 */
public abstract class AbstractLayout {

  private final String moduleName;
  private LayoutSettings options;
  private LayoutGraph graph;
  private JComponent view;

  /**
   * Creates a module with the given name.
   */
  protected AbstractLayout(String moduleName) {
    this.moduleName = moduleName;
  }

  public String getModuleName() {
    return moduleName;
  }

  /**
   * Builds the options of this module; by default an empty set named after the module.
   */
  public LayoutSettings buildOptions() {
    return new LayoutSettings(getModuleName());
  }

  /**
   * Returns the options, building them on first use or after {@link #reset()}.
   */
  public LayoutSettings getOptions() {
    if (options == null) {
      options = buildOptions();
    }
    return options;
  }

  /**
   * Drops the cached options, so the next {@link #getOptions()} rebuilds them from the current defaults.
   */
  public void reset() {
    options = null;
  }

  /**
   * Prepares a run; called by {@link #start} before the options are read.
   */
  public void initialize() {
  }

  /**
   * Reads the options and runs the module's layouter.
   */
  public abstract void applyOptions();

  /**
   * Returns the graph the module works on.
   */
  public LayoutGraph getGraph() {
    return graph;
  }

  /**
   * Returns the view showing the graph, or null.
   */
  public JComponent getView() {
    return view;
  }

  /**
   * Runs the module on <code>graph</code> shown in <code>view</code> (may be null): initializes it,
   * reads its options and applies them.
   */
  public void start(LayoutGraph graph, JComponent view) {
    this.graph = graph;
    this.view = view;
    initialize();
    getOptions();
    applyOptions();
  }

  /**
   * Runs <code>layouter</code> and its stage on the graph and repaints the view.
   */
  protected void launchLayouter(StagedLayouter layouter) {
    if (layouter.canLayout(graph)) {
      layouter.run(graph);
    }
    if (view != null) {
      view.repaint();
    }
  }
}
