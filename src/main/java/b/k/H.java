package b.k;

/**
 * Short name of a list cell.
 */
public interface H {
  /** The next cell, or null. */
  H a();

  /** The value held. */
  Object b();

  /** The previous cell, or null. */
  H c();
}
