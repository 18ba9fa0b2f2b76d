package layout.tree;

import app.table.BitKey;
import app.layout.LayoutGraph;
import app.layout.LayoutStage;
import app.layout.LayoutUtils;
import app.layout.EdgeLayout;
import app.layout.StagedLayouter;
import app.layout.stage.GraphConfigurator;
import app.algo.TreeUtils;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NotATreeException;

import java.util.Comparator;

/**
 * Represents a tree layouter.
 */
public class HVTreeLayouter extends StagedLayouter {

  private TreeStructure tree;

  /**
   * Holds the {@link SubtreeInfo} of each node during a layout run.
   */
  private NodeDataMap subtreeInfos;
  protected LayoutGraph graph;
  private double siblingDistance = 10;
  private double layerDistance = 10;

  private Comparator comparator;

  private static final long KEY_SEED = BitKey.combine(-1547607049828723815L, -8724945617805253140L, null).advance(41030481343175L);

  /**
   * A key of type <code>Object</code> used to specify an orientation style
   * on a per subtree basis.
   * By default, the orientation of subtrees are not specified an the
   * children of all nodes are placed below their parents. If this key is
   * specified on the corresponding graph, either HORIZONTAL_SUBTREE_KEY or
   * VERTICAL_SUBTREE_KEY must be specified for each node.
   */
  public final static Object SUBTREE_ORIENTATION_KEY = "y.layout.tree.HVTreeLayouter.SUBTREE_ORIENTATION";

  /**
   * A value for SUBTREE_ORIENTATION_KEY used to indicate that the succesors
   * of a node are to be placed below this node.
   */
  public final static Object HORIZONTAL_SUBTREE_KEY = "y.layout.tree.HVTreeLayouter.HORIZONTAL_SUBTREE";

  /**
   * A value for SUBTREE_ORIENTATION_KEY used to indicate that the succesors
   * of a node are to be placed to the right of this node.
   */
  public final static Object VERTICAL_SUBTREE_KEY = "y.layout.tree.HVTreeLayouter.VERTICAL_SUBTREE";

  public HVTreeLayouter() {
    LayoutStage stage = getLayoutStage();
    if (stage instanceof GraphConfigurator) {
      ((GraphConfigurator) stage).setEnabled(false);
    }
  }

  /**
   * Specifies the minimum horizontal distance between two subtrees.
   * Default value is 10.
   *
   * @param siblingDistance the minimum distance between subtrees
   */
  public void setSiblingDistance(double siblingDistance) {
    // Zero is accepted and lets neighbouring subtrees touch.
    if (siblingDistance < 0) {
      throw new IllegalArgumentException();
    }
    this.siblingDistance = siblingDistance;
  }

  /**
   * Gets the minimum horizontal distance between subtrees.
   *
   * @return the minimum horizontal distance between subtrees.
   */
  public double getSiblingDistance() {
    return siblingDistance;
  }

  /**
   * Specifies the minimum vertical distance between
   * subtrees or layers of nodes respectively.
   * Default value is 10.
   *
   * @param layerDistance the minimum distance between
   * subtrees or layers of nodes respectively
   */
  public void setLayerDistance(double layerDistance) {
    // Zero is accepted and lets a child touch the layer above.
    if (layerDistance < 0) {
      throw new IllegalArgumentException();
    }
    this.layerDistance = layerDistance;
  }

  /**
   * Gets the minimum vertical distance between the
   * subtrees or layers of nodes respectively.
   *
   * @return the minimum vertical distance between
   * subtrees or layers of nodes respectively.
   */
  public double getLayerDistance() {
    return layerDistance;
  }

  public void setGroupingEnabled(boolean enable) {
    super.setGroupingEnabled(enable);
  }

  public void setLabelingEnabled(boolean enable) {
    super.setLabelingEnabled(enable);
  }

  public void setOrientationEnabled(boolean enable) {
    super.setOrientationEnabled(enable);
  }

  public void setComponentLayoutEnabled(boolean enable) {
    super.setComponentLayoutEnabled(enable);
  }

  /**
   * Assigns coordinates to the nodes of the given graph, thus performing a layout.
   * @param graph the graph whose nodes shall be layouted and that acts as data provider during the layout algorithm
   * @throws NotATreeException if the given graph is not a tree
   * @see #canLayout(app.layout.LayoutGraph)
   */
  public void doLayout(LayoutGraph graph) {
    // The flag is read once here. If it is set, the reinsertion loop stops after the first edge.
    boolean abort = LayoutFlags.abort;
    if (!TreeUtils.isTree(graph)) {
      throw new NotATreeException("Graph is not a tree");
    }
    // Every path is cleared first. Tree edges then get exactly one bend each during placement.
    LayoutUtils.resetPaths(graph);
    this.graph = graph;

    // The removed edges take no part in placement. They are put back at the end with empty paths.
    final EdgeList removedEdges = TreeUtils.removeExtraEdges(graph);

    this.tree = new TreeStructure(graph);
    final Node root = tree.getRoot();
    subtreeInfos = graph.createNodeMap();
    // Pass one works bottom-up. Every child's SubtreeInfo is stored before its parent adds it up.
    placeSubtree(root);

    // Pass two works top-down from the root, which keeps its current location. It reads the sizes
    // from pass one, so it must run before the map is disposed.
    placeChildrenByOrientation(root);
    graph.disposeNodeMap(subtreeInfos);

    // put the removed edges back with reset paths
    while (!removedEdges.isEmpty()) {
      final Edge e = removedEdges.pop();
      LayoutUtils.resetPath(graph.getEdgeLayout(e));
      graph.reinsertEdge(e);
      if (abort) {
        break;
      }
    }
  }

  /**
   * Queries whether or not this algorithm may perform a layout on the given graph.
   * This algorithm may be used for trees.
   * @param graph the graph to be laid out
   * @return <code>true</code> if the given graph is a tree, <code>false</code> otherwise
   */
  public boolean canLayout(LayoutGraph graph) {
    return TreeUtils.isTree(graph);
  }

  /**
   * Returns true if vertical subtree orientation is specified for this node,
   * false otherwise.
   *
   * @param node a node in this graph.
   */
  protected boolean isVerticalSubtree(Node node) {
    final NodeDataProvider orientation = graph
            .getDataProvider(SUBTREE_ORIENTATION_KEY);
    if (orientation == null) {
      return false;
    }
    // Values are compared by identity, so only the VERTICAL_SUBTREE_KEY constant itself matches. A
    // different but equal string does not.
    return orientation.get(node) == VERTICAL_SUBTREE_KEY;
  }

  /**
   * Returns true if this node is of the HORIZONTAL_SUBTREE_KEY type or
   * no subtree orientation is specified at all.
   *
   * @param node a node in this graph.
   */
  protected boolean isHorizontalSubtree(Node node) {
    // With no provider registered, every node counts as horizontal. Once the provider exists, a
    // node mapped to neither constant gets no SubtreeInfo, and its parent then reads null from
    // subtreeInfos.
    final NodeDataProvider orientation = graph
            .getDataProvider(SUBTREE_ORIENTATION_KEY);
    if (orientation == null) {
      return true;
    }
    return orientation.get(node) == HORIZONTAL_SUBTREE_KEY;
  }

  /**
   * Each node's placement is chosen from its own orientation value. The subtree sizes recorded by
   * placeSubtree must come from the same choice.
   */
  void placeChildrenByOrientation(Node node) {
    if (isVerticalSubtree(node)) {
      placeChildrenVertically(node);
      if (!LayoutFlags.abort) {
        return;
      }
    }
    if (isHorizontalSubtree(node)) {
      placeChildrenHorizontally(node);
    }
  }

  void placeSubtree(final Node node) {
    if (isVerticalSubtree(node)) {
      placeVerticalSubtree(node);
      if (!LayoutFlags.abort) {
        return;
      }
    }
    if (isHorizontalSubtree(node)) {
      placeHorizontalSubtree(node);
    }

  }

  /**
   * Children sit side by side to the right of the node and one layer below it. For a 30x20 node
   * whose children are 40 and 50 wide and 20 and 60 deep, with both distances 10: breadth = 30 +
   * (40+10) + (50+10) = 140, and depth = 20 + 10 + max(20,60) = 90.
   */
  void placeHorizontalSubtree(final Node node) {
    boolean abort = LayoutFlags.abort;
    SubtreeInfo si = new SubtreeInfo();
    si.breadth = graph.getWidth(node);
    si.depth = graph.getHeight(node);
    subtreeInfos.set(node, si);

    if (!tree.isLeaf(node)) {
      double maxDepth = 0;
      double breadth = 0;

      childLoop:
      {
        for (NodeCursor childrenCursor = getSortedChildren(node); childrenCursor.ok(); childrenCursor.next()) {
          Node child = childrenCursor.node();
          placeSubtree(child);

          SubtreeInfo sti = (SubtreeInfo) subtreeInfos.get(child);

          maxDepth = Math.max(maxDepth, sti.depth);
          breadth += sti.breadth + siblingDistance;

          if (abort) {
            break childLoop;
          }
        }

        si.depth += layerDistance + maxDepth;
      }
      si.breadth += breadth;
    }
  }

  /**
   * Children are stacked downward in a single column to the right of the node. breadth = width +
   * siblingDistance + widest child. depth = height + the sum of (child depth + layerDistance).
   */
  void placeVerticalSubtree(final Node node) {
    boolean abort = LayoutFlags.abort;
    SubtreeInfo si = new SubtreeInfo();
    si.breadth = graph.getWidth(node);
    si.depth = graph.getHeight(node);
    subtreeInfos.set(node, si);

    if (!tree.isLeaf(node)) {
      double maxBreadth = 0;
      double depth = 0;

      childLoop:
      {
        for (NodeCursor childrenCursor = getSortedChildren(node); childrenCursor.ok(); childrenCursor.next()) {
          Node child = childrenCursor.node();
          placeSubtree(child);

          SubtreeInfo sti = (SubtreeInfo) subtreeInfos.get(child);

          maxBreadth = Math.max(maxBreadth, sti.breadth);
          depth += sti.depth + layerDistance;

          if (abort) {
            break childLoop;
          }
        }

        si.breadth += siblingDistance + maxBreadth;
      }
      si.depth += depth;

    }
  }

  protected NodeCursor getSortedChildren(Node node) {
    if (comparator != null) {
      // The out-edges are sorted in place. The later getOutEdges walks in placeChildrenVertically
      // and placeChildrenHorizontally reuse this order without sorting again.
      node.sortOutEdges(comparator);
    }
    return node.getSuccessors();
  }

  /**
   * Returns the comparator to be be used to impose an order on a node's children.
   *
   * @return the comparator
   * @see #setComparator(java.util.Comparator)
   */
  public Comparator getComparator() {
    return comparator;
  }

  /**
   * Sets the comparator used to impose an order on a node's children.
   * By default, this property is not set, i.e. the order in which the
   * children of a node are placed is undetermined.
   */
  public void setComparator(Comparator comparator) {
    this.comparator = comparator;
  }

  void placeChildrenVertically(final Node node) {
    boolean abort = LayoutFlags.abort;
    SubtreeInfo si = (SubtreeInfo) subtreeInfos.get(node);

    // All children share this column x, starting one layer below the node.
    double currY = graph.getY(node) + graph.getHeight(node) + layerDistance;
    double currX = graph.getX(node) + graph.getWidth(node) + siblingDistance;

    EdgeCursor outs = node.getOutEdges();

    while (outs.ok()) {
      Edge edge = outs.edge();
      Node child = edge.target();
      SubtreeInfo sti = (SubtreeInfo) subtreeInfos.get(child);
      // The child is positioned before recursing, because its own children are placed relative to
      // its coordinates.
      graph.setLocation(child, currX, currY);

      // Advancing by the whole subtree depth keeps the next sibling clear of everything below this
      // child.
      currY = currY + sti.depth + layerDistance;

      placeChildrenByOrientation(child);
      // bend below the parent, level with the child
      EdgeLayout el = graph.getEdgeLayout(edge);
      el.clearPoints();
      el.addPoint(graph.getCenterX(node),
              graph.getCenterY(child));

      outs.next();
      if (abort) {
        break;
      }
    }
  }

  void placeChildrenHorizontally(final Node node) {
    boolean abort = LayoutFlags.abort;
    SubtreeInfo si = (SubtreeInfo) subtreeInfos.get(node);

    // All children share this row y, starting siblingDistance past the node's right edge.
    double currY = graph.getY(node) + graph.getHeight(node) + layerDistance;
    double currX = graph.getX(node) + graph.getWidth(node) + siblingDistance;

    EdgeCursor outs = node.getOutEdges();

    while (outs.ok()) {
      Edge edge = outs.edge();
      Node child = edge.target();
      SubtreeInfo sti = (SubtreeInfo) subtreeInfos.get(child);
      graph.setLocation(child, currX, currY);

      // Advancing by the whole subtree breadth keeps the next sibling clear of this child's
      // descendants.
      currX = currX + sti.breadth + siblingDistance;

      placeChildrenByOrientation(child);
      // bend above the child, level with the parent
      EdgeLayout el = graph.getEdgeLayout(edge);
      el.clearPoints();
      el.addPoint(graph.getCenterX(child),
              graph.getCenterY(node));

      outs.next();
      if (abort) {
        break;
      }
    }
  }
}
