package pathing;

import graph.base.Edge;
import graph.util.IntUtil;

import java.util.Comparator;

/**
 * Orders the loops of a cell so that they nest: loops with both ends on one side first, corner
 * loops next, loops around a side last; ties by edge index.
 */
class ContourComparator implements Comparator
{
    ContourComparator( ContourBuilder builder )
    {
        this.builder = builder;
    }

    public int compare( Object o1, Object o2 )
    {
        Edge e1 = (Edge) o1;
        Edge e2 = (Edge) o2;
        int cf = IntUtil.compare( kind( e1 ), kind( e2 ) );

        return cf != 0 ? cf : IntUtil.compare( e1.index(), e2.index() );
    }

    /**
     * 0 for a turn of 0 (one side), 1 for a turn of 1 or 3 (a corner), 2 for a turn of 2.
     */
    private int kind( Edge e )
    {
        int i0 = PathRouter.wrap( builder.sideStateOf( e ).index(), 2 );
        int i1 = PathRouter.wrap( builder.oppositeSideStateOf( e ).index(), 0 );
        int turn = (i1 - i0 + 4) & 3;

        return turn == 2 ? 2 : turn & 1;
    }

    private final ContourBuilder builder;
}
