package app.util;

import app.graph.NodeDataProvider;
import app.graph.NodeMap;

/**
 * Map factory.
 */
public class Maps {
  public static NodeMap createNodeMap() {
    return new NodeMap();
  }

  /** A provider that gives the value for every key. */
  public static NodeDataProvider constant(final Object value) {
    return new LookupBase() {
      public Object get(Object key) {
        return value;
      }
    };
  }
}
