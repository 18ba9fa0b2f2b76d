package pathing;

/**
 * Sort keys of the edge segments of one routing channel. All arrays are indexed by edge index,
 * except nodeOrder, which is indexed by node id.
 */
class RoutingModel
{
    /** 0 for a segment running left, 1 for one running right. */
    int[] rank;
    /** For a segment running left, its upper end's place counted from the right; else 0. */
    int[] lane;
    /** A node's place in its layer. */
    int[] nodeOrder;
    /** The horizontal length of the segment. */
    int[] span;
    int[] bend;

    RoutingModel( int edges, int nodes )
    {
        rank = new int[ edges ];
        lane = new int[ edges ];
        span = new int[ edges ];
        bend = new int[ edges ];
        nodeOrder = new int[ nodes ];
    }
}
