package b.d;

import app.graph.NodeMap;
import b.k.J;
import b.k.x;

/**
 * Short name of the map factory.
 */
public class ai {
  /** A new edge map. */
  public static J b() {
    return new NodeMap();
  }

  /** A new node map. */
  public static x c() {
    return new NodeMap();
  }
}
