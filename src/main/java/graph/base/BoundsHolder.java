package graph.base;

import app.graph.ItemList;

/**
 * The list of items whose bounds are still to be built.
 */
public class BoundsHolder extends ItemList {
  /** Appends an item. */
  public void addNode(Object item) {
    add(item);
  }
}
