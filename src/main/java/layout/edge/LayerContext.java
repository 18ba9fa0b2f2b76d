package layout.edge;

/**
 * Shared switches and keys of the edge routing code.
 */
class LayerContext
{
  /** Guard of the routing loops; always false. */
  static boolean CHECKS = false;

  /** Key of the graph provider that gives the {@link GroupContext} of a layout. */
  static final Object GROUP_KEY = "layout.edge.LayerContext.GROUP_KEY";
}
