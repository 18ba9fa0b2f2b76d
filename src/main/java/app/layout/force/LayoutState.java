/*
 * Keeps a layout grid's columns and rows in step with a force layout by using extra helper nodes
 * as movable column and row boundaries. onStart reads grid data from the graph, fills the column
 * and row span arrays on ForceLayout, and adds one helper node per boundary. On each pass, apply
 * restricts every helper to a single axis, wraps it as a bound between its two neighbouring spans
 * and registers cells for the helpers and for the ordinary nodes. onFinish copies the helper
 * positions back into the span starts and sizes, removes the helpers, stretches the outer spans to
 * cover the nodes, and clears all the state. The calls must come in the order onStart, apply,
 * onFinish; apply and onFinish return early when onStart found no grid data.
 */
package app.layout.force;

import app.graph.DataProvider;
import app.graph.ListCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import app.layout.LayoutUtils;
import app.layout.grid.GraphData;
import app.layout.grid.LayoutNode;
import app.layout.grid.LayoutSpan;
import app.layout.grid.RowSpan;
import app.layout.grid.XSpan;
import app.util.Maps;

import java.awt.geom.Rectangle2D;
import java.util.HashMap;

final class LayoutState implements AxisOperator, LayoutListener {

  private final ForceLayout forceLayout;

  LayoutState(ForceLayout forceLayout) {
    this.forceLayout = forceLayout;
  }

  @Override
  public void onFinish(LayoutGraph graphOut) {

    if (ForceLayout.getGraph(forceLayout) == null) {
      return;
    }
    // Column ix starts at bound ix and reaches to bound ix + 1, with negative gaps clamped to 0.
    // Bounds at 10 and 40 give start 10 and size 30; bounds at 40 and 10 give start 40 and size 0.
    for (int ix = 0; ix < ForceLayout.getXSpans(forceLayout).length; ix++) {
      LayoutSpan span = ForceLayout.getXSpans(forceLayout)[ix];
      span.setStart(ForceLayout.getXBounds(forceLayout)[ix].getPosition());
      double size = ForceLayout.getXBounds(forceLayout)[ix + 1].getPosition()
                - ForceLayout.getXBounds(forceLayout)[ix].getPosition();
      span.setSize(Math.max(0, size));
      if (size < span.getSize()) {
        double end = ForceLayout.getXBounds(forceLayout)[ix].getPosition() + span.getSize();
        
        // shift the next bound out
        if (end < ForceLayout.getXBounds(forceLayout)[ix + 1].position) {
          ForceLayout.getXBounds(forceLayout)[ix + 1].setPosition(end);
          span.setSize(Math.max(0, span.getSize()));
        }
      }
    }

    // Applies the same bound-to-span copy to the rows.
    for (int ix = 0; ix < ForceLayout.getYSpans(forceLayout).length; ix++) {
      LayoutSpan span = ForceLayout.getYSpans(forceLayout)[ix];
      span.setStart(ForceLayout.getYBounds(forceLayout)[ix].getPosition());
      double size = ForceLayout.getYBounds(forceLayout)[ix + 1].getPosition()
                - ForceLayout.getYBounds(forceLayout)[ix].getPosition();
      span.setSize(Math.max(0, size));
      if (size < span.getSize()) {
        double end = ForceLayout.getYBounds(forceLayout)[ix].getPosition() + span.getSize();
        // shift the next bound out
        if (end < ForceLayout.getYBounds(forceLayout)[ix + 1].position) {
          ForceLayout.getYBounds(forceLayout)[ix + 1].setPosition(end);
          span.setSize(Math.max(0, span.getSize()));
        }
      }
    }
    // The helper nodes leave the graph before the bounding box is taken, so their positions do not
    // stretch the outer spans.
    for (int ix = 0; ix < this.xNodes.length; ix++) {
      graphOut.removeNode(this.xNodes[ix]);
    }
    for (int ix = 0; ix < this.yNodes.length; ix++) {
      graphOut.removeNode(this.yNodes[ix]);
    }
    Rectangle2D nodeBounds = LayoutUtils.boundingBox(graphOut,
            graphOut.nodes(),
            graphOut.edges(), true);
    // The first column keeps its end and moves its start left, so that the start lies at least
    // getMinimum() before the leftmost node. Example: end 100, size 60, min X 20 and minimum 5
    // give start min(15, 40) = 15 and size 85.
    LayoutSpan columnSpan = ForceLayout.getXSpans(forceLayout)[0];
    double end = columnSpan.getEnd();
    double start = Math.min(nodeBounds.getMinX() - columnSpan.getMinimum(),
            end - columnSpan.getSize());
    columnSpan.setStart(start);
    columnSpan.setSize(Math.max(0, end - start));
    // The last column only grows, until its end reaches the maximum X plus getMaximum(). Example:
    // start 200, size 50, max X 300 and maximum 10 give size max(50, 110) = 110.
    columnSpan = ForceLayout.getXSpans(forceLayout)[ForceLayout.getXSpans(forceLayout).length - 1];
    columnSpan.setSize(Math.max(columnSpan.getSize(), nodeBounds.getMaxX()
                    + columnSpan.getMaximum() - columnSpan.getStart()));
    // The row end here is computed as start plus size, not through getEnd().
    LayoutSpan rowSpan = ForceLayout.getYSpans(forceLayout)[0];
    end = rowSpan.getStart() + rowSpan.getSize();
    start = Math.min(nodeBounds.getMinY() - rowSpan.getMinimum(),
            end - rowSpan.getSize());
    rowSpan.setStart(start);
    rowSpan.setSize(Math.max(0, end - start));
    rowSpan = ForceLayout.getYSpans(forceLayout)[ForceLayout.getYSpans(forceLayout).length - 1];
    rowSpan.setSize(Math.max(rowSpan.getSize(), nodeBounds.getMaxY()
                    + rowSpan.getMaximum() - rowSpan.getStart()));
    // Passes on whether any node was marked horizontal during apply, then resets every field, so
    // that a later onStart begins from an empty state.
    LayoutSpanClear.apply(graphOut, this.chainTight, null, null);
    this.xNodes = null;
    this.yNodes = null;
    ForceLayout.setXSpans(forceLayout, null);
    ForceLayout.setYSpans(forceLayout, null);
    ForceLayout.setXBounds(forceLayout, null);
    ForceLayout.setYBounds(forceLayout, null);
    ForceLayout.setGraph(forceLayout, null);
    this.cellByNodeData = null;
    this.chainTight = false;
  }
  /**
   * Row boundary helpers: entry ix sits before row ix, and the last entry sits after the final
   * row.
   */
  private Node[] yNodes;

  private Node[] xNodes;

  /**
   * Set during apply once any node reports horizontal, and cleared in onFinish.
   */
  private boolean chainTight;

  /**
   * Horizontal flag for each node of the graph, filled in apply.
   */
  private NodeMap cellByNodeData;

  @Override
  public void onStart(LayoutGraph graphOut) {

    // A null result means the graph has no grid data; every later hook then returns at once.
    ForceLayout.setGraph(forceLayout, GraphData.fromGraph(graphOut));
    if (ForceLayout.getGraph(forceLayout) == null) {
      return;
    }

    int xCount = ForceLayout.getGraph(forceLayout).getColumns().size();
    ForceLayout.setXSpans(forceLayout, new XSpan[xCount]);
    
    // Each span goes into its slot by its own index, so the indices must cover 0 to count - 1 with
    // no repeats or gaps.
    for (ListCursor syntheticSpans = ForceLayout.getGraph(forceLayout).getColumns().cursor(); syntheticSpans.ok(); syntheticSpans.next()) {
      XSpan syntheticSpan = (XSpan) syntheticSpans.current();
      ForceLayout.getXSpans(forceLayout)[syntheticSpan.getIndex()] = syntheticSpan;
    }
    int yCount = ForceLayout.getGraph(forceLayout).getRows().size();
    
    ForceLayout.setYSpans(forceLayout, new RowSpan[yCount]);
    for (ListCursor syntheticRows = ForceLayout.getGraph(forceLayout).getRows().cursor(); syntheticRows.ok(); syntheticRows.next()) {
      RowSpan syntheticRow = (RowSpan) syntheticRows.current();
      ForceLayout.getYSpans(forceLayout)[syntheticRow.getIndex()] = syntheticRow;
    }

    // n spans have n + 1 boundaries, so 3 columns get 4 helper nodes.
    this.xNodes = new Node[xCount + 1];
    for (int ix = 0; ix < this.xNodes.length; ix++) {
      this.xNodes[ix] = graphOut.createNode();
    }

    this.yNodes = new Node[yCount + 1];
    for (int ix = 0; ix < this.yNodes.length; ix++) {
      this.yNodes[ix] = graphOut.createNode();
    }
  }

  @Override
  public void apply(VertexState vertexState, GraphNodes nodes) {

    if (ForceLayout.getGraph(forceLayout) == null) {
      return;
    }

    NodeRef nodeOut;

    // Each pass builds a new cell map, so cells from the previous pass are dropped.
    ForceLayout.setCellByNode(forceLayout, new HashMap());
    ForceLayout.setXBounds(forceLayout, new XBound[xNodes.length]);

    for (int ix = 0; ix < xNodes.length; ix++) {
      nodeOut = nodes.getRef(xNodes[ix]);
      nodeOut.restrictToX();
      // Bound ix lies between span ix - 1 and span ix. The first and last bounds ask getXSpanAt
      // for indices -1 and the span count.
      XBound bound = new XBound(nodeOut, ix,
              ForceLayout.getXSpanAt(forceLayout, ix - 1),
              ForceLayout.getXSpanAt(forceLayout, ix), null);
      ForceLayout.getXBounds(forceLayout)[ix] = bound;
      ForceLayout.getCellByNode(forceLayout).put(nodeOut, new NodeCell(forceLayout, nodeOut, bound, bound));
    }

    ForceLayout.setYBounds(forceLayout, new NodeChain[yNodes.length]);
    for (int ix = 0; ix < yNodes.length; ix++) {
      nodeOut = nodes.getRef(yNodes[ix]);
      nodeOut.restrictToY();
      NodeChain chain = new NodeChain(nodeOut, ix,
              ForceLayout.getYSpanAt(forceLayout, ix - 1),
              ForceLayout.getYSpanAt(forceLayout, ix), null);
      ForceLayout.getYBounds(forceLayout)[ix] = chain;
      ForceLayout.getCellByNode(forceLayout).put(nodeOut, new NodeCell(forceLayout, nodeOut, chain, chain));
    }

    // The margin is set back to 0 on every pass.
    ForceLayout.setMargin(forceLayout, 0.0);

    LayoutGraph graph = nodes.getGraph();
    Node node;
    
    DataProvider gdp = graph.getDataProvider(GraphData.NODE_KEY);
    NodeMap df;

    df = Maps.createNodeMap();
    this.cellByNodeData = df;
    for (NodeCursor nodeCursor = graph.nodes(); nodeCursor.ok(); nodeCursor.next()) {
      node = nodeCursor.node();
      NodeRef nodeOutput = nodes.getRef(node);
      
      // Every node's horizontal flag is recorded, including nodes that the bound check below
      // skips.
      boolean horz = Bounds.isHorizontal(nodeOutput);
      df.setBool(node, horz);
      this.chainTight = this.chainTight || horz;
      // Nodes for which Bounds.isBound holds get no grid cell here; every other node gets a cell
      // built from its LayoutNode grid data.
      if (Bounds.isBound(nodeOutput)) {

        continue;
      }
      LayoutNode gdNode = (LayoutNode) gdp.get(node);
      ForceLayout.getCellByNode(forceLayout).put(nodeOutput, new NodeCell(forceLayout, nodeOutput, gdNode));
    }
  }
}
