package app.graph;

import app.layout.EdgeLayout;
import app.layout.Graph;

/**
 * A directed edge.
 */
public class Edge implements graph.base.Edge {
  final Node source;
  final Node target;
  Graph graph;
  int index;
  ListCell cell;
  ListCell outCell;
  ListCell inCell;
  private EdgeLayout layout;

  public Edge(Graph graph, Node source, Node target) {
    this.graph = graph;
    this.source = source;
    this.target = target;
  }

  /** Links the edge into the graph's edge list and both adjacency lists; used by the graph. */
  public void attach(ListCell cell, int index) {
    this.cell = cell;
    this.index = index;
    if (cell != null) {
      outCell = source.outEdges.add(this);
      inCell = target.inEdges.add(this);
    } else {
      source.outEdges.unlink(outCell);
      target.inEdges.unlink(inCell);
      outCell = inCell = null;
    }
  }

  /** The cell in the graph's edge list, or null while removed. */
  public ListCell cell() {
    return cell;
  }

  /** Sets the index in the graph's edge list; used by the graph. */
  public void setIndex(int index) {
    this.index = index;
  }

  public Node getSource() {
    return source;
  }

  public Node getTarget() {
    return target;
  }

  public Node source() {
    return source;
  }

  public Node target() {
    return target;
  }

  public Node to() {
    return target;
  }

  /** The end opposite to the given one. */
  public Node getOther(Node n) {
    return n == source ? target : source;
  }

  /** Whether the edge is out of its graph. */
  public boolean isBlocked() {
    return cell == null;
  }

  public Edge nextOutEdge() {
    return outCell == null || outCell.next == null ? null : (Edge) outCell.next.value;
  }

  public Edge nextInEdge() {
    return inCell == null || inCell.next == null ? null : (Edge) inCell.next.value;
  }

  public boolean isSelfLoop() {
    return source == target;
  }

  public int index() {
    return index;
  }

  public Graph graph() {
    return graph;
  }

  /** The edge's path, made on first use. */
  public EdgeLayout getLayout() {
    if (layout == null) {
      layout = new EdgeLayout();
    }
    return layout;
  }

  public String toString() {
    return source + "->" + target;
  }
}
