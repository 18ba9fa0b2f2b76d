package b.k;

/**
 * Short name of a data provider.
 */
public interface M {
  Object get(Object key);

  boolean getBool(Object key);

  double getDouble(Object key);

  int getInt(Object key);
}
