package layout.edge;

import app.layout.LayoutGraph;
import graph.base.Edge;
import graph.base.Node;

/**
 * Creates the bundle nodes and the edge segments through them, with their layer and edge data.
 */
class EdgeSink
{
  private final LayoutGraph graph;
  private final LabelDataProvider data;

  EdgeSink(LayoutGraph graph, LabelDataProvider data)
  {
    this.graph = graph;
    this.data = data;
  }

  /** A bundle node, a point without size, at the end of the layer. */
  Node createNode(LayoutSpan layer, Object key)
  {
    app.graph.Node n = graph.createNode();
    graph.setSize(n, 0, 0);
    layer.getNodes().add(n);
    data.nodes.put(n, new MutablePortDescriptor(layer));
    return n;
  }

  /**
   * A segment of the original edge; the group of an end is kept only where its flag is set, so
   * the segment is not bundled again.
   */
  Edge createEdge(Node s, Node t, Edge orig, boolean keepSource, boolean keepTarget)
  {
    PortPair pp = data.getEdgeData(orig);
    return link(s, t, new PortPair(keepSource ? pp.getSourceGroup() : null,
            keepTarget ? pp.getTargetGroup() : null, pp.isReversed(), pp.getStyle()));
  }

  /** An ungrouped link between two bundle nodes, styled as ref (which may be null). */
  Edge createConnector(Node a, Node b, Edge ref)
  {
    PortPair pp = ref == null ? null : data.getEdgeData(ref);
    return link(a, b, new PortPair(null, null, pp != null && pp.isReversed(), pp == null ? null : pp.getStyle()));
  }

  private Edge link(Node s, Node t, PortPair pp)
  {
    Edge e = graph.createEdge((app.graph.Node) s, (app.graph.Node) t);
    data.edges.put(e, pp);
    return e;
  }
}
