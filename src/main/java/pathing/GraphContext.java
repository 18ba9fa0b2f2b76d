package pathing;

import graph.base.PointList;
import graph.geom.Point2;

/**
 * A zone of one side of a cell: a third of the side, where loop ends get their ports, and the
 * distances at which loops leave that zone.
 */
class GraphContext
{
    /** The loop ends queued on this zone. */
    PointList pendingEdges = new PointList();
    /** The x of the side's border line. */
    double lowerBound;
    /** The y of the side's border line. */
    double upperBound;

    GraphContext( int side, double spacing )
    {
        this.side = side;
        this.spacing = spacing;
    }

    /**
     * Places the zone: from along-side coordinate start, counting in direction dir over length, on
     * the border line at x and y.
     */
    void place( double start, double dir, double length, double x, double y )
    {
        this.start = start;
        this.dir = dir;
        this.length = length;
        lowerBound = x;
        upperBound = y;
        current = spacing;
        taken = 0;
    }

    /** Hands out the current distance from the border, then the next one is a spacing further. */
    double step()
    {
        double s = current;
        current += spacing;
        return s;
    }

    void setStep( double s )
    {
        current = s;
    }

    /** The distance the next step would hand out. */
    double peek()
    {
        return current;
    }

    /** The next of the evenly spaced positions along the zone, one per queued end. */
    double coordinate()
    {
        return start + dir * length * ++taken / (pendingEdges.size() + 1);
    }

    /** The point at along-side coordinate c, moved outward by off. */
    Point2 pointAt( double c, double off )
    {
        return (side & 1) == 0 ? new Point2( c, edgeCoord( 0, off ) ) : new Point2( otherCoord( 0, off ), c );
    }

    /** The y (on a top or bottom side) or x (on a left or right side) of the line at distance a + d. */
    double edgeCoord( double a, double d )
    {
        return (side & 1) == 0 ? upperBound + DY[ side ] * (a + d) : lowerBound + DX[ side ] * (a + d);
    }

    double otherCoord( double a, double d )
    {
        return edgeCoord( a, d );
    }

    private static final double[] DX = { 0, 1, 0, -1 };
    private static final double[] DY = { -1, 0, 1, 0 };

    private final int side;
    private final double spacing;
    private double start, dir, length, current;
    private int taken;
}
