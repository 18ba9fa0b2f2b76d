package pathing;

import graph.base.Edge;
import graph.base.NodeCursor;
import graph.base.Node;
import graph.layout.LabelConstraint;
import graph.layout.LayoutGraph;
import graph.layout.tree.TreeListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes the self-loops of a graph around their nodes and reads the edge end constraints.
 */
class PathRouter
{
    PathRouter( LayoutGraph graph )
    {
        this.graph = graph;
    }

    /** The index when it is a side index 0..3, otherwise the fallback. */
    static int wrap( int index, int fallback )
    {
        return index >= 0 && index < 4 ? index : fallback;
    }

    /** The constraint of the edge's target end, or null. */
    LabelConstraint labelOf( Edge e )
    {
        return LabelConstraint.targetState( graph, e );
    }

    /**
     * Collects the self-loops and gives their ends sides; a free end keeps its port. Returns, for
     * each node with loops, how far they reach out of its sides (top, right, bottom, left).
     */
    Map prepareLoops()
    {
        Map reach = new HashMap();
        loops = new ContourBuilder( graph, this );

        if ( loops.hasPending() )
        {
            loops.assignSides();

            for ( NodeCursor nc = graph.nodeCursor(); nc.hasNext(); nc.next() )
            {
                Node n = nc.current();

                if ( loops.hasCell( n ) )
                {
                    loops.rotateCell( n );
                    ContourCell cell = loops.cellFor( n );
                    reach.put( n, new double[]{ cell.reach( 0 ), cell.reach( 1 ), cell.reach( 2 ), cell.reach( 3 ) } );
                }
            }
        }

        return reach;
    }

    /** Routes the loops around the nodes' current boxes and tells the listener about each node. */
    void routeLoops( TreeListener listener )
    {
        if ( loops.hasPending() )
        {
            loops.commitEdges();
            loops.buildPolygons();

            for ( NodeCursor nc = graph.nodeCursor(); nc.hasNext(); nc.next() )
            {
                if ( loops.hasCell( nc.current() ) )
                {
                    listener.onCellChanged( graph, nc.current() );
                }
            }
        }

        loops.release();
    }

    private final LayoutGraph graph;
    private ContourBuilder loops;
}
