package graph.base;

import app.graph.ItemList;

/**
 * A list of points or other path items.
 */
public class PointList extends ItemList {
}
