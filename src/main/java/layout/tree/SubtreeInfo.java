package layout.tree;

/**
 * The size of a subtree during a layout run.
 */
class SubtreeInfo {
  double breadth;
  double depth;
}
