package layout.edge;

/**
 * A slot (swimlane) of a layout.
 */
interface Slot
{
  int getPosition();
}
