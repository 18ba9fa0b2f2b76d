package layout.edge;

import java.util.ArrayList;

/**
 * The layers of a layered layout, top down.
 */
class LayerList
{
  private final ArrayList layers = new ArrayList();

  int size()
  {
    return layers.size();
  }

  LayoutSpan getLayer(int index)
  {
    return (LayoutSpan) layers.get(index);
  }

  /**
   * Inserts an empty layer at the index; the later layers move one down. The type (2 for forward,
   * 3 for backward bundle nodes) makes no difference to the list.
   */
  LayoutSpan insertLayer(byte type, int index)
  {
    LayoutSpan span = new LayoutSpan(index);
    layers.add(index, span);
    for (int i = index + 1; i < layers.size(); i++) {
      getLayer(i).index = i;
    }
    return span;
  }
}
