/*
 * Implements TreeListener with an empty onCellChanged, so cell changes cause no work.
 */
package pathing;

import graph.base.Node;
import graph.layout.LayoutGraph;
import graph.layout.tree.TreeListener;

/**
 * Tree listener that ignores all notifications.
 */
class NoOpListener implements TreeListener
{
    NoOpListener( PathingEngine p )
    {
        this.engine = p;
    }

    public void onCellChanged( LayoutGraph grf, Node n )
    {
    }

    private final PathingEngine engine;
}
