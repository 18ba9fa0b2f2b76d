package layout.edge;

import app.graph.EdgeList;
import graph.base.Edge;
import graph.base.Node;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The edges of one layer that share a group key, and the bundle node they pass through.
 */
class EdgeBundle
{
  final Object key;
  final EdgeList edges = new EdgeList();
  Node node;
  /** Links from the bundle with the same key in the layer before, and to the one after. */
  Edge inLink, outLink;
  EdgeBundle previous, next;
  /** Edges that continue into a backward bundle of a later layer. */
  List pendingEdges = new ArrayList();
  Set pendingEdgeSet = new HashSet();
  /** Each bundled edge to its segment at this bundle node. */
  final Map routedEdges = new HashMap();

  EdgeBundle(Object key)
  {
    this.key = key;
  }
}
