package app.graph;

import app.util.LookupBase;
import java.util.HashMap;

/**
 * A node or edge map backed by a hash map.
 */
public class NodeMap extends LookupBase implements NodeDataMap {
  private final HashMap values = new HashMap();

  public Object get(Object key) {
    return values.get(key);
  }

  public void set(Object key, Object value) {
    values.put(key, value);
  }

  public void setDouble(Object key, double value) {
    values.put(key, Double.valueOf(value));
  }

  public void setBool(Object key, boolean value) {
    values.put(key, Boolean.valueOf(value));
  }

  public void setInt(Object key, int value) {
    values.put(key, Integer.valueOf(value));
  }

  public void clear() {
    values.clear();
  }
}
