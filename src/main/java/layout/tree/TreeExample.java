package layout.tree;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.EdgeLayout;
import app.layout.LayoutGraph;

/**
 * Lays out a small tree and prints each node's box and each edge's bends.
 */
public class TreeExample {
  public static void main(String[] args) {
    LayoutGraph graph = new LayoutGraph();
    Node root = graph.createNode();
    Node a = graph.createNode();
    Node b = graph.createNode();
    Node c = graph.createNode();
    graph.setSize(root, 30, 20);
    graph.setSize(a, 40, 20);
    graph.setSize(b, 50, 60);
    graph.setSize(c, 20, 20);
    graph.createEdge(root, a);
    graph.createEdge(root, b);
    graph.createEdge(a, c);
    new HVTreeLayouter().doLayout(graph);
    for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
      Node n = nc.node();
      System.out.println("node " + n.id() + ": x=" + graph.getX(n) + " y=" + graph.getY(n)
          + " w=" + graph.getWidth(n) + " h=" + graph.getHeight(n));
    }
    for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      EdgeLayout el = graph.getEdgeLayout(e);
      StringBuilder sb = new StringBuilder("edge " + e.source().id() + "->" + e.target().id() + ":");
      for (int i = 0; i < el.pointCount(); i++) {
        sb.append(" (").append(el.getPoint(i).x).append(',').append(el.getPoint(i).y).append(')');
      }
      System.out.println(sb);
    }
  }
}
