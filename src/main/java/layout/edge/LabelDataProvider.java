package layout.edge;

import graph.base.Edge;
import graph.base.Node;
import java.util.HashMap;

/**
 * The layer data of the nodes and the data of the edges of a layered layout.
 */
class LabelDataProvider
{
  final HashMap nodes = new HashMap();
  final HashMap edges = new HashMap();

  PortDescriptor getNodeData(Node n)
  {
    return (PortDescriptor) nodes.get(n);
  }

  PortPair getEdgeData(Edge e)
  {
    return (PortPair) edges.get(e);
  }
}
