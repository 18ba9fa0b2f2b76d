/*
 * Places graph nodes with a random layouter, bounded to the view's visible area when a view
 * exists, and launches it with a new seed on each apply.
 */
package app.layout;

import app.graph.LayoutStage;
import app.graph.random.RandomLayouter;

public class RandomLayout extends AbstractLayout {

  /**
   * Holds instance of {@code app.graph.random.RandomLayouter}
   */
  private RandomLayouter layouter;

  /**
   * Creates a new instance of {@code RandomLayout}.
   */
  public RandomLayout() {
    super("Random");
  }
  @Override
  public void initialize () {
    layouter = new RandomLayouter();
    ((LayoutStage) layouter.getLayoutStage()).setMode((byte)8);
    if(getView()!=null)
      layouter.setLayoutBounds(getView().getVisibleRect());
  }
  @Override
  public void reset() {
  }
  @Override
  public void applyOptions() {
    // initialize must run first, or layouter is still null here.
    layouter.setSeed(System.currentTimeMillis());
    launchLayouter(layouter);
  }
}
