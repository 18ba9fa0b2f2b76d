package b.k;

/**
 * Short name of a graph node.
 */
public interface c {
  /** The first in-edge, or null. */
  b_2 d();

  /** A cursor over the in-edges. */
  d f();

  /** The out-degree. */
  int l();

  /** The in-degree. */
  int n();
}
