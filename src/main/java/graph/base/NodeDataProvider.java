package graph.base;

/**
 * Data attached to nodes or edges.
 */
public interface NodeDataProvider {
  Object get(Object key);
}
