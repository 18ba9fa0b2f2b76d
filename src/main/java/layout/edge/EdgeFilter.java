package layout.edge;

import graph.base.Edge;
import graph.base.NodeDataProvider;
import graph.layout.LayoutGraph;

/**
 * The edges that are never bundled: those the graph's provider under {@link #KEY} maps to true.
 */
class EdgeFilter
{
  static final Object KEY = "layout.edge.EdgeFilter.KEY";

  private final NodeDataProvider excluded;

  private EdgeFilter(NodeDataProvider excluded)
  {
    this.excluded = excluded;
  }

  /** The filter registered on the graph, or null. */
  static EdgeFilter forGraph(LayoutGraph graph)
  {
    NodeDataProvider p = graph.getDataProvider(KEY);
    return p == null ? null : new EdgeFilter(p);
  }

  boolean isActive()
  {
    return true;
  }

  boolean isFiltered(Edge e)
  {
    return Boolean.TRUE.equals(excluded.get(e));
  }
}
