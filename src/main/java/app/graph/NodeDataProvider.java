package app.graph;

/**
 * Data attached to nodes or edges. Absent keys read as null, false or 0.
 */
public interface NodeDataProvider extends DataProvider, graph.base.NodeDataProvider {
  Object get(Object key);

  boolean getBool(Object key);

  double getDouble(Object key);

  int getInt(Object key);
}
