package app.graph;

/**
 * A cursor over the values of a list.
 */
public interface ListCursor extends Cursor {
  boolean ok();

  /** Moves on. */
  void next();
}
