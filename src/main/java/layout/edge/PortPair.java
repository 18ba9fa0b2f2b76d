package layout.edge;

/**
 * The data of an edge: the groups of its ends, whether it runs against the layering, and its
 * style.
 */
class PortPair
{
  private final Object sourceGroup;
  private final Object targetGroup;
  private final boolean reversed;
  private final EdgeStyle style;

  PortPair(Object sourceGroup, Object targetGroup, boolean reversed, EdgeStyle style)
  {
    this.sourceGroup = sourceGroup;
    this.targetGroup = targetGroup;
    this.reversed = reversed;
    this.style = style;
  }

  /** The group of the source end, or null. */
  Object getSourceGroup()
  {
    return sourceGroup;
  }

  /** The group of the target end, or null. */
  Object getTargetGroup()
  {
    return targetGroup;
  }

  boolean isReversed()
  {
    return reversed;
  }

  /** The style, or null. */
  EdgeStyle getStyle()
  {
    return style;
  }
}
