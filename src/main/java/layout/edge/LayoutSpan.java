package layout.edge;

import graph.base.PointList;

/**
 * A layer: its nodes and its position in the {@link LayerList}.
 */
class LayoutSpan
{
  private final PointList nodes = new PointList();
  int index;

  LayoutSpan(int index)
  {
    this.index = index;
  }

  /** The nodes, in layer order. */
  PointList getNodes()
  {
    return nodes;
  }

  int getIndex()
  {
    return index;
  }
}
