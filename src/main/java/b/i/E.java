package b.i;

/**
 * Short name of a layouter.
 */
public interface E {
  boolean canLayout(ai graph);

  void doLayout(ai graph);
}
