package layout.edge;

/**
 * Gives the distance at which the corners of a grouped edge are cut.
 */
interface SpacingProvider
{
  /** The distance for the base distance taken from the edge's style. */
  double getSpacing(double base);
}
