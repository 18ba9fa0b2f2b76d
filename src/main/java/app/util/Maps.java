package app.util;

import app.graph.NodeMap;

/**
 * Map factory.
 */
public class Maps {
  public static NodeMap createNodeMap() {
    return new NodeMap();
  }
}
