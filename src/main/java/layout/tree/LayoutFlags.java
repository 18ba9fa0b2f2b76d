package layout.tree;

/**
 * Switches read by the tree layouter.
 */
class LayoutFlags {
  /** When set, the layouter's loops stop after their first pass. */
  static boolean abort;
}
