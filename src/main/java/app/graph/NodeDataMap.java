package app.graph;

/**
 * Writable data attached to nodes or edges.
 */
public interface NodeDataMap extends NodeDataProvider, graph.base.NodeDataMap,
    graph.base.EdgeIntMap, graph.util.DataMap {
  void set(Object key, Object value);

  void setDouble(Object key, double value);

  void setBool(Object key, boolean value);

  void setInt(Object key, int value);

  /** Removes every value. */
  void clear();
}
