package app.graph;

/**
 * Keyed data, read only.
 */
public interface DataProvider {
  Object get(Object key);
}
