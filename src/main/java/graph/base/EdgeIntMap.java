package graph.base;

/**
 * Writable data attached to edges.
 */
public interface EdgeIntMap extends NodeDataProvider {
  void set(Object key, Object value);
}
