package b.k;

/**
 * Short name of a writable edge map.
 */
public interface J extends M {
  /** Stores a value. */
  void a(Object key, Object value);
}
