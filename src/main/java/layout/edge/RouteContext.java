package layout.edge;

/**
 * The slots (swimlanes) of a layout.
 */
interface RouteContext
{
  /** The slot at the position, or null. */
  Slot getSlot(int position);
}
