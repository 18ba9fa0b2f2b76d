package layout.edge;

import graph.base.Edge;
import java.util.HashMap;

/**
 * The {@link PortInfo} of each edge.
 */
class PortInfoMapper
{
  private final HashMap infos = new HashMap();

  /** The edge's info, or null. */
  Object get(Object edge)
  {
    return infos.get(edge);
  }

  void set(Edge edge, PortInfo info)
  {
    infos.put(edge, info);
  }
}
