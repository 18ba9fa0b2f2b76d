package layout.edge;

import graph.base.Edge;
import graph.geom.Point2;

/**
 * Marks a point on the path of an edge; equal for the same edge, an equal point and tag.
 */
class EdgePointKey
{
  private final Edge edge;
  private final Point2 point;
  private final Object tag;

  EdgePointKey(Edge edge, Point2 point, Object tag)
  {
    this.edge = edge;
    this.point = point;
    this.tag = tag;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof EdgePointKey)) {
      return false;
    }
    EdgePointKey k = (EdgePointKey) o;
    return edge == k.edge && point.equals(k.point) && (tag == null ? k.tag == null : tag.equals(k.tag));
  }

  public int hashCode()
  {
    return 31 * (31 * System.identityHashCode(edge) + point.hashCode()) + (tag == null ? 0 : tag.hashCode());
  }
}
