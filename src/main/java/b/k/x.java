package b.k;

/**
 * Short name of a writable node map.
 */
public interface x extends M {
  /** Stores a value. */
  void a(Object key, Object value);

  /** Stores a boolean. */
  void a(Object key, boolean value);
}
