package graph.base;

/**
 * Numeric data attached to nodes.
 */
public interface NodeDataMap extends NodeDataProvider {
  double getDouble(Object key);
}
