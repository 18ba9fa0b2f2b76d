package layout.edge;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeDataProvider;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bundles the edges of a layered layout that share a group: edges of one source group leave their
 * layer through one bundle point, edges of one target group enter theirs through one. A layered
 * layouter calls {@link #before} between layering and ordering, lays out the graph with the
 * bundle nodes it gets, and calls {@link #after} once every edge is routed.
 */
public class EdgeGroupStage
{
  /** Key of the edge provider that gives the group id of an edge's source end. */
  public static final Object SOURCE_GROUP_KEY = "layout.edge.EdgeGroupStage.SOURCE_GROUP_KEY";

  /** Key of the edge provider that gives the group id of an edge's target end. */
  public static final Object TARGET_GROUP_KEY = "layout.edge.EdgeGroupStage.TARGET_GROUP_KEY";

  /** Grouped edges have their steps cut at the corners, with bends 10 apart. */
  private static final EdgeStyle STYLE = new EdgeStyle(10, PortInfo.UNIT_INFO);

  private final EdgeRouter router = new EdgeRouter();
  private final LabelDataProvider data = new LabelDataProvider();
  private final LayerList layers = new LayerList();
  private final HashSet marks = new HashSet();

  /** True if the graph carries edge group data. */
  public static boolean isActive(LayoutGraph graph)
  {
    return graph.getDataProvider(SOURCE_GROUP_KEY) != null || graph.getDataProvider(TARGET_GROUP_KEY) != null;
  }

  /**
   * Routes the grouped edges through new bundle nodes in new layers and removes them from the
   * graph. layerNodes holds a list of nodes per layer, top down; reversed holds the edges that run
   * upward. Returns the layers with the bundle layers put in.
   */
  public List before(LayoutGraph graph, List layerNodes, Set reversed)
  {
    for (int i = 0; i < layerNodes.size(); i++) {
      LayoutSpan span = layers.insertLayer((byte) 1, i);
      for (int j = 0; j < ((List) layerNodes.get(i)).size(); j++) {
        Node n = (Node) ((List) layerNodes.get(i)).get(j);
        span.getNodes().add(n);
        data.nodes.put(n, new MutablePortDescriptor(span));
      }
    }
    NodeDataProvider sources = graph.getDataProvider(SOURCE_GROUP_KEY);
    NodeDataProvider targets = graph.getDataProvider(TARGET_GROUP_KEY);
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      data.edges.put(e, new PortPair(sources == null ? null : sources.get(e),
              targets == null ? null : targets.get(e), reversed.contains(e), STYLE));
    }
    NodeMap labels = new NodeMap();
    router.routeEdges(graph, layers, data, new EdgeSink(graph, data), labels, labels, new PortInfoMapper());
    List result = new ArrayList();
    for (int i = 0; i < layers.size(); i++) {
      result.add(new ArrayList(Arrays.asList(layers.getLayer(i).getNodes().toArray())));
    }
    return result;
  }

  /**
   * Puts the grouped edges back with paths through their bundle points, removes the bundle nodes
   * and cuts the corners of the grouped edges' steps.
   */
  public void after(LayoutGraph graph)
  {
    router.refinePaths(graph, layers, data, marks);
    router.processAllEdges(graph, data, marks, new SpacingProvider() {
      public double getSpacing(double base)
      {
        return base;
      }
    });
    router.reset(graph);
  }
}
