package app.graph;

import app.layout.Graph;
import java.util.Comparator;

/**
 * A graph node with its box and its out- and in-edge lists.
 */
public class Node implements GraphNode, graph.base.Node {
  Graph graph;
  int index;
  ListCell cell;
  final EdgeList outEdges = new EdgeList();
  final EdgeList inEdges = new EdgeList();
  /** The node's box. */
  public double x, y, width = 30, height = 30;

  public Node(Graph graph) {
    this.graph = graph;
  }

  /** Places the node in the graph's node list; used by the graph. */
  public void attach(ListCell cell, int index) {
    this.cell = cell;
    this.index = index;
  }

  /** The cell in the graph's node list, or null while removed. */
  public ListCell cell() {
    return cell;
  }

  /** The owning graph. */
  public Graph getGraph() {
    return graph;
  }

  /** All incident edges: out-edges, then in-edges; a self-loop once. */
  public EdgeCursor edges() {
    EdgeList all = new EdgeList();
    for (ListCell c = outEdges.firstCell(); c != null; c = c.next) {
      all.add(c.value);
    }
    for (ListCell c = inEdges.firstCell(); c != null; c = c.next) {
      if (!((Edge) c.value).isSelfLoop()) {
        all.add(c.value);
      }
    }
    return all.edges();
  }

  public EdgeCursor edgeCursor() {
    return edges();
  }

  public EdgeCursor getOutEdges() {
    return outEdges.edges();
  }

  public EdgeCursor getInEdges() {
    return inEdges.edges();
  }

  /** The opposite ends of the incident edges. */
  public NodeCursor neighbors() {
    NodeList l = new NodeList();
    for (EdgeCursor ec = edges(); ec.ok(); ec.next()) {
      l.add(ec.edge().getOther(this));
    }
    return l.nodes();
  }

  /** The targets of the out-edges, in out-edge order. */
  public NodeCursor getSuccessors() {
    NodeList l = new NodeList();
    for (ListCell c = outEdges.firstCell(); c != null; c = c.next) {
      l.add(((Edge) c.value).target);
    }
    return l.nodes();
  }

  /** Sorts the out-edge list in place. */
  public void sortOutEdges(Comparator comparator) {
    outEdges.sort(comparator);
  }

  /** The index in the graph's node list. */
  public int id() {
    return index;
  }

  /** Whether the node belongs to its graph. */
  public boolean isActive() {
    return cell != null;
  }

  public Edge firstOutEdge() {
    return (Edge) outEdges.first();
  }

  public Edge firstInEdge() {
    return (Edge) inEdges.first();
  }

  public Edge edgeTo(graph.base.Node other) {
    for (ListCell c = outEdges.firstCell(); c != null; c = c.next) {
      if (((Edge) c.value).target == other) {
        return (Edge) c.value;
      }
    }
    return null;
  }

  public Edge edgeFrom(graph.base.Node other) {
    for (ListCell c = inEdges.firstCell(); c != null; c = c.next) {
      if (((Edge) c.value).source == other) {
        return (Edge) c.value;
      }
    }
    return null;
  }

  public int outDegree() {
    return outEdges.size();
  }

  public int inDegree() {
    return inEdges.size();
  }

  public String toString() {
    return "n" + index;
  }
}
