package layout.edge;

/**
 * Layer data of a node that follows its layer's position and takes a slot.
 */
class MutablePortDescriptor implements PortDescriptor
{
  private final LayoutSpan layer;
  private Slot slot;

  MutablePortDescriptor(LayoutSpan layer)
  {
    this.layer = layer;
  }

  /** The current index of the node's layer, so it stays right when layers are inserted. */
  public int getLayer()
  {
    return layer.getIndex();
  }

  public Slot getSlot()
  {
    return slot;
  }

  void setSlot(Slot slot)
  {
    this.slot = slot;
  }
}
