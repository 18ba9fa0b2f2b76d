package app.layout;

import app.graph.transform.GraphLayouter;
import app.options.ConditionalOptions;
import app.options.LayoutSettings;
import app.options.OptionGroup;

import java.awt.Dimension;

/**
 * Layout Manager for {@code TransformLayout}
 */
public class TransformLayout extends AbstractLayout {

  /**
   * Holds the instance of {@code GraphLayouter}
   */
  private GraphLayouter layouter;
  /**
   * Flag set during call to applyOptions() to indicate a best fit rotation was done
   */
  private boolean bestFitApplied = false;

  private static final String translateXKey = "TRANSLATE_X";
  private static final String translateYKey = "TRANSLATE_Y";
  private static final String scaleFactorKey = "SCALE_FACTOR";
  private static final String actOnSelectionOnlyKey = "ACT_ON_SELECTION_ONLY";
  private static final String scaleNodeSizeKey = "SCALE_NODE_SIZE";
  private static final String applyBestFitRotationKey = "APPLY_BEST_FIT_ROTATION";
  private static final String rotationAngleKey = "ROTATION_ANGLE";
  private static final String operationKey = "OPERATION";
  private static final String graphTransformerKey = "GRAPH_TRANSFORMER";
  private static final String translateKey = "TRANSLATE";
  private static final String scaleKey = "SCALE";
  private static final String rotateKey = "ROTATE";
  private static final String mirrorOnYAxisKey = "MIRROR_ON_Y-AXIS";
  private static final String mirrorOnXAxisKey = "MIRROR_ON_X-AXIS";

  private static String[] operationNames = {
          // List of transform operations
          mirrorOnXAxisKey, mirrorOnYAxisKey, rotateKey, scaleKey, translateKey
  };

  /**
   * Creates new {@code TransformLayout} instance.
   */
  public TransformLayout() {
    super(graphTransformerKey);
    // One layouter is kept across runs; its current values seed the option defaults in
    // buildOptions().
    layouter = new GraphLayouter();
  }
  @Override
  public LayoutSettings buildOptions() {
    LayoutSettings options = new LayoutSettings ( getModuleName() );

    // Operation choices
    options.addEnum(operationKey, operationNames, layouter.getOperation());
    // Option groups shown depending on the selected operation
    final ConditionalOptions right = new ConditionalOptions(options);

    // Options for common in all operations
    options.addBool(actOnSelectionOnlyKey, false);

    // Options for ROTATION operation
    final OptionGroup rotate = new OptionGroup();
    // The literal "OPERATION" must stay equal to operationKey; this group is shown only while that
    // option's value equals rotateKey.
    right.addValueGroup("OPERATION", rotateKey, rotate);
    rotate.setAttribute("OptionGroup.title", rotateKey);
    // The stored angle is truncated to int for display, so 45.7 degrees shows as 45; entries are
    // limited to -360..360.
    rotate.addItem(options.addInt(rotationAngleKey, (int)layouter.getRotationAngle(), -360, 360));
    // Defaults to whether the previous applyOptions() actually applied a best-fit rotation.
    rotate.addItem(options.addBool(applyBestFitRotationKey, bestFitApplied));

    // Options for SCALE operation
    final OptionGroup scale = new OptionGroup();
    right.addValueGroup("OPERATION", scaleKey, scale);
    scale.setAttribute("OptionGroup.title", scaleKey);
    // Scale entries are bounded to 0.1..10.0, so a graph can shrink or grow at most tenfold.
    scale.addItem(options.addDouble(scaleFactorKey, layouter.getScaleFactor(), 0.1, 10.0));
    scale.addItem(options.addBool(scaleNodeSizeKey, layouter.isScaleNodeSize()));

    // Options for TRANSLATE operation
    final OptionGroup translate = new OptionGroup();
    right.addValueGroup("OPERATION", translateKey, translate);
    translate.setAttribute("OptionGroup.title", translateKey);
    translate.addItem(options.addDouble(translateXKey, layouter.getTranslateX()));
    translate.addItem(options.addDouble(translateYKey, layouter.getTranslateY()));

    return options;
  }

  @Override
  public void applyOptions() {
    final LayoutSettings options = getOptions();

    // Get operation (Y mirror, X mirror, Rotate, Scale, Translate)
    layouter.setOperation(options.getEnum(operationKey));
    // Get rotation angle for the rotate operation
    layouter.setRotationAngle(options.getInt(rotationAngleKey));
    // Get scaling factor for the scale operation
    layouter.setScaleFactor(options.getDouble(scaleFactorKey));
    // Get node size scaling flag for the scale operation
    layouter.setScaleNodeSize(options.getBool(scaleNodeSizeKey));
    // Get horizontal (X) translation for translate operation
    layouter.setTranslateX(options.getDouble(translateXKey));
    // Get vertical (Y) translation for translate operation
    layouter.setTranslateY(options.getDouble(translateYKey));
    // Get flag to operate on selection only
    layouter.setActOnSelectionOnly(options.getBool(actOnSelectionOnlyKey));

    // Best fit needs the flag, the ROTATE operation and a view; it overrides the angle set above,
    // so it must come after setRotationAngle.
    if (options.getBool(applyBestFitRotationKey) && options.getString(operationKey).equals(rotateKey) && getView() != null) {
      // Rotation angle computed from the size of the view
      bestFitApplied = true;
      final Dimension dim = getView().getSize();
      layouter.setRotationAngle(GraphLayouter.findBestFitRotationAngle(getGraph(), dim.width, dim.height));
      // When LayoutFlags.disabled is set, the computed angle is still used but the checkbox
      // default is cleared.
      if(LayoutFlags.disabled)
        bestFitApplied = false;
    }
    else
      bestFitApplied = false;

    // Apply options
    launchLayouter(layouter);
  }
}
