package layout.edge;

/**
 * The layer data of a node.
 */
interface PortDescriptor
{
  /** The index of the node's layer. */
  int getLayer();

  /** The node's slot, or null. */
  Slot getSlot();
}
