package layout.edge;

/**
 * How an edge is drawn: the spacing of its bends and the type of its path.
 */
class EdgeStyle
{
  private final double spacing;
  private final PortInfo descriptor;

  EdgeStyle(double spacing, PortInfo descriptor)
  {
    this.spacing = spacing;
    this.descriptor = descriptor;
  }

  double getSpacing()
  {
    return spacing;
  }

  /** The path type; types 1 and 2 let the steps of the path be cut at the corners. */
  PortInfo getDescriptor()
  {
    return descriptor;
  }
}
