package app.layout;

import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.graph.NodeMap;
import app.util.LookupBase;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * A directed graph: node and edge lists kept in index order, data providers and listeners.
 * Events: 0 node created, 1 edge created, 3 node removed, 5 edge removed, 6 node reinserted,
 * 7 edge reinserted.
 */
public class Graph {
  private final NodeList nodeList = new NodeList();
  private final EdgeList edgeList = new EdgeList();
  private final HashMap providers = new HashMap();
  private final ArrayList listeners = new ArrayList();

  /** Appends a new node. */
  public Node createNode() {
    Node n = new Node(this);
    n.attach(nodeList.add(n), nodeList.size() - 1);
    fire(0, n);
    return n;
  }

  /** Appends a new edge from source to target. */
  public Edge createEdge(Node source, Node target) {
    Edge e = new Edge(this, source, target);
    e.attach(edgeList.add(e), edgeList.size() - 1);
    fire(1, e);
    return e;
  }

  /** Removes the node's edges, then the node. */
  public void removeNode(graph.base.Node node) {
    Node n = (Node) node;
    for (EdgeCursor ec = n.edges(); ec.ok(); ec.next()) {
      removeEdge(ec.edge());
    }
    nodeList.unlink(n.cell());
    n.attach(null, -1);
    renumber();
    fire(3, n);
  }

  /** Puts a removed node back at the end of the node list. */
  public void reinsertNode(Node n) {
    n.attach(nodeList.add(n), nodeList.size() - 1);
    fire(6, n);
  }

  /** Removes the edge from the graph and both adjacency lists. */
  public void removeEdge(graph.base.Edge edge) {
    Edge e = (Edge) edge;
    edgeList.unlink(e.cell());
    e.attach(null, -1);
    renumber();
    fire(5, e);
  }

  /** Puts a removed edge back; its ends must be in the graph. */
  public void reinsertEdge(Edge e) {
    e.attach(edgeList.add(e), edgeList.size() - 1);
    fire(7, e);
  }

  public void reInsertEdge(graph.base.Edge e) {
    reinsertEdge((Edge) e);
  }

  /** Reinserts the node if it is not in the graph. */
  public void reinsertIfAbsent(Node node) {
    if (!containsNode(node)) {
      reinsertNode(node);
    }
  }

  public boolean containsNode(graph.base.Node n) {
    return n.isActive() && ((Node) n).getGraph() == this;
  }

  public boolean containsEdge(graph.base.Edge e) {
    return !((Edge) e).isBlocked() && ((Edge) e).graph() == this;
  }

  public int nodeCount() {
    return nodeList.size();
  }

  public int edgeCount() {
    return edgeList.size();
  }

  public NodeCursor nodes() {
    return nodeList.nodes();
  }

  public NodeCursor nodeCursor() {
    return nodeList.nodes();
  }

  public EdgeCursor edges() {
    return edgeList.edges();
  }

  /** The nodes, in index order. */
  public Node[] getNodeArray() {
    return (Node[]) nodeList.toArray(new Node[0]);
  }

  public NodeMap createNodeMap() {
    return new NodeMap();
  }

  /** Clears the map and drops any registration of it. */
  public void disposeNodeMap(NodeDataMap map) {
    map.clear();
    for (Iterator it = providers.values().iterator(); it.hasNext(); ) {
      if (it.next() == map) {
        it.remove();
      }
    }
  }

  public void addDataProvider(Object key, DataProvider provider) {
    providers.put(key, provider);
  }

  /** The provider registered under the key, or null. */
  public NodeDataProvider getDataProvider(Object key) {
    final Object p = providers.get(key);
    if (p == null || p instanceof NodeDataProvider) {
      return (NodeDataProvider) p;
    }
    return new LookupBase() {
      public Object get(Object k) {
        return ((DataProvider) p).get(k);
      }
    };
  }

  public NodeDataProvider dataMap(Object key) {
    return getDataProvider(key);
  }

  public void removeDataProvider(Object key) {
    providers.remove(key);
  }

  public void addGraphListener(GraphListener l) {
    listeners.add(l);
  }

  public void removeGraphListener(GraphListener l) {
    listeners.remove(l);
  }

  private void fire(int kind, Object payload) {
    GraphEvent ev = new GraphEvent(this, kind, payload);
    Object[] ls = listeners.toArray();
    for (int i = 0; i < ls.length; i++) {
      ((GraphListener) ls[i]).onGraphEvent(ev);
    }
  }

  /** Gives nodes and edges their list positions as indices. */
  private void renumber() {
    int i = 0;
    for (ListCell c = nodeList.firstCell(); c != null; c = c.next()) {
      ((Node) c.getValue()).attach(c, i++);
    }
    i = 0;
    for (ListCell c = edgeList.firstCell(); c != null; c = c.next()) {
      ((Edge) c.getValue()).setIndex(i++);
    }
  }
}
