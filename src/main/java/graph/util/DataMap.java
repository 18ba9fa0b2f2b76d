package graph.util;

/**
 * Read access to keyed data.
 */
public interface DataMap {
  Object get(Object key);
}
