package b.k;

/**
 * Short name of a node cursor.
 */
public interface w {
  /** Whether the cursor points at a node. */
  boolean f();

  /** Moves to the next node. */
  void g();

  /** The current node. */
  c a();
}
