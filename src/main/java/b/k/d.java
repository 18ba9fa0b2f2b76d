package b.k;

/**
 * Short name of an edge cursor.
 */
public interface d {
  /** Whether the cursor points at an edge. */
  boolean f();

  /** Moves to the next edge. */
  void g();

  /** The current edge. */
  b_2 c_3();
}
