package pathing;

import graph.layout.tree.TreeListener;

/**
 * Base of the layered layouter: holds the listener told about each node whose loops were routed.
 */
class PathingEngine
{
    TreeListener listener = new NoOpListener( this );
}
