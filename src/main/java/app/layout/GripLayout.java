/*
 * Turns the Grip layout's tuning parameters into user settings and then into a layout run.
 * buildOptions registers each setting under a key, with defaults taken from a freshly built
 * LayoutConfig. applyOptions reads the same keys into another new LayoutConfig and passes it to
 * launchLayouter. The string keys are the only link between the two methods, so a key added or
 * renamed in one must match in the other.
 */
package app.layout;

import app.graph.LayoutStage;
import app.graph.grip.LayoutConfig;
import app.options.LayoutSettings;

/**
 * Layout Manager for Grip Layout
 */
@SuppressWarnings("SameParameterValue")
public class GripLayout extends AbstractLayout {

  /**
   * Also passed to the superclass as the module name, which names the settings built in
   * buildOptions.
   */
  private static final String gripKey = "GRIP";
  private static final String allowMultiThreadingKey = "ALLOW_MULTI_THREADING";
  private static final String deterministicModeKey = "DETERMINISTIC_MODE";
  private static final String smartInitialPlacementKey = "SMART_INITIAL_PLACEMENT";
  private static final String useNodeSizesKey = "USE_NODE_SIZES";
  private static final String initialTemperatureKey = "INITIAL_TEMPERATURE";
  private static final String finalRoundsKey = "FINAL_ROUNDS";
  private static final String initialRoundsKey = "INITIAL_ROUNDS";
  private static final String preferredEdgeLengthKey = "PREFERRED_EDGE_LENGTH";

  /**
   * Creates a new instance of {@code GripLayout}
   */
  public GripLayout() {
    super(gripKey);
  }

  @Override
  public LayoutSettings buildOptions() {
    final LayoutSettings options = new LayoutSettings ( getModuleName() );
    // To get default values
    final LayoutConfig config = new LayoutConfig();
    // Add options
    options.addInt(preferredEdgeLengthKey, config.getPreferredEdgeLength(), 5, 300);
    options.addInt(initialRoundsKey, config.getInitialRounds(), 5, 50);
    options.addInt(finalRoundsKey, config.getFinalRounds(), 0, 100);
    // The temperature default comes from the config, and the value may be chosen between 5 and 30.
    options.addInt(initialTemperatureKey, config.getInitialTemperature(), 5, 30);
    options.addBool(useNodeSizesKey, config.isNodeSizeAware());
    options.addBool(deterministicModeKey, config.isDeterministic());
    // Unlike the other settings, multithreading defaults to true rather than to a config value.
    options.addBool(allowMultiThreadingKey, true);
    return options;
  }
  @Override
  public void applyOptions() {
    final LayoutSettings options = getOptions();
    // A new config on each call means only the stored settings, not earlier runs, decide the
    // result.
    final LayoutConfig config = new LayoutConfig();

    // Set options
    config.setPreferredEdgeLength(options.getInt(preferredEdgeLengthKey));
    config.setInitialRounds(options.getInt(initialRoundsKey));
    config.setFinalRounds(options.getInt(finalRoundsKey));
    config.setInitialTemperature(options.getInt(initialTemperatureKey));
    config.setSmartInitialPlacement(true);         // always do smart initial placement
    config.setNodeSizeAware(options.getBool(useNodeSizesKey));
    config.setDeterministic(options.getBool(deterministicModeKey));
    config.setMultiThreadingAllowed(options.getBool(allowMultiThreadingKey));

    ((LayoutStage) config.getLayoutStage()).setMode((byte)8);
    // Activate layout
    launchLayouter(config);
  }
}
