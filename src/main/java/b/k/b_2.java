package b.k;

/**
 * Short name of a graph edge.
 */
public interface b_2 {
  /** The source node. */
  c c_3();

  /** The target node. */
  c e();
}
