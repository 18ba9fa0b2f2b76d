package app.graph;

/**
 * A cursor over values.
 */
public interface Cursor {
  boolean hasNext();

  /** The value at the cursor. */
  Object current();

  /** Moves on. */
  void advance();
}
