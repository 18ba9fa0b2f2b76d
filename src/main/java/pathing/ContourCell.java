package pathing;

import graph.base.PointList;

import java.awt.geom.Rectangle2D;

/**
 * The box of a node with loops, cut into zones: each side has a front third at its corner with the
 * side before it (clockwise from the top), a back third at its corner with the side after it, and
 * a middle third. Front and back zones count their ports outward from their corner.
 */
class ContourCell
{
    /** The loops of the cell. */
    PointList edges = new PointList();

    /** A cell on the node box the graph gives (a Rectangle2D). */
    ContourCell( Object bounds )
    {
        for ( int i = 0; i < 4; i++ )
        {
            zones[ 3 * i ] = new GraphContext( i, SPACING );
            zones[ 3 * i + 1 ] = new GraphContext( i, SPACING );
            zones[ 3 * i + 2 ] = new GraphContext( i, SPACING );
        }
        bind( bounds );
        prepare();
    }

    GraphContext front( int i )
    {
        return zones[ 3 * i ];
    }

    GraphContext side( int i )
    {
        return zones[ 3 * i + 1 ];
    }

    GraphContext back( int i )
    {
        return zones[ 3 * i + 2 ];
    }

    void bind( Object bounds )
    {
        this.bounds = (Rectangle2D) bounds;
    }

    /** Places every zone on the bound box and resets all distances and counters. */
    void prepare()
    {
        double x = bounds.getX(), y = bounds.getY(), w = bounds.getWidth(), h = bounds.getHeight();
        // clockwise start and direction of each side along its axis
        double[] start = { x, y, x + w, y + h };
        double[] dir = { 1, 1, -1, -1 };
        double[] length = { w, h, w, h };

        for ( int i = 0; i < 4; i++ )
        {
            double bx = i == 1 ? x + w : x;
            double by = i == 2 ? y + h : y;
            double third = length[ i ] / 3;

            front( i ).place( start[ i ], dir[ i ], third, bx, by );
            side( i ).place( start[ i ] + dir[ i ] * third, dir[ i ], third, bx, by );
            back( i ).place( start[ i ] + dir[ i ] * length[ i ], -dir[ i ], third, bx, by );
            count[ i ] = 0;
            reach[ i ] = 0;
        }
    }

    /**
     * A distance from side i beyond every step handed out on it so far; each call gives a larger
     * one.
     */
    double offsetAt( int i )
    {
        double d = Math.max( front( i ).peek(), Math.max( side( i ).peek(), back( i ).peek() ) )
                + SPACING * ++count[ i ];
        reach[ i ] = Math.max( reach[ i ], d );

        return d;
    }

    /** How far the loops routed so far reach out of side i. */
    double reach( int i )
    {
        return Math.max( reach[ i ],
                Math.max( front( i ).peek(), Math.max( side( i ).peek(), back( i ).peek() ) ) - SPACING );
    }

    private static final double SPACING = 10;

    private final GraphContext[] zones = new GraphContext[ 12 ];
    private final int[] count = new int[ 4 ];
    private final double[] reach = new double[ 4 ];
    private Rectangle2D bounds;
}
