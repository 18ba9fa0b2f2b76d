package layout.edge;

/**
 * Tells whether bundle nodes are put into slots.
 */
interface GroupContext
{
  boolean isGroupingEnabled();
}
