package app.util;

import app.graph.NodeDataProvider;

/**
 * A data provider whose typed getters derive from {@link #get(Object)}: absent or foreign values
 * read as false or 0.
 */
public abstract class LookupBase implements NodeDataProvider {
  public abstract Object get(Object key);

  public boolean getBool(Object key) {
    Object v = get(key);
    return v instanceof Boolean && ((Boolean) v).booleanValue();
  }

  public double getDouble(Object key) {
    Object v = get(key);
    return v instanceof Number ? ((Number) v).doubleValue() : 0;
  }

  public int getInt(Object key) {
    Object v = get(key);
    return v instanceof Number ? ((Number) v).intValue() : 0;
  }
}
