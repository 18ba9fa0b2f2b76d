/*
 * Orders edges by a chain of keys from the model's arrays: rank, lane, source node order, span and
 * bend. The arrays are indexed by edge index, and node order by source node id. Each key is
 * consulted only when all earlier keys tie.
 */
package pathing;

import graph.base.Edge;
import graph.util.IntUtil;

import java.util.Comparator;

/**
 * Orders edges by rank, lane, source node order, span and bend.
 */
class EdgeOrderComparator implements Comparator
{
    EdgeOrderComparator( RoutingModel model )
    {
        this.model = model;
    }

    public int compare( Object o1, Object o2 )
    {
        Edge e1 = (Edge) o1;
        Edge e2 = (Edge) o2;

        int cf = IntUtil.compare( model.rank[ e1.index() ], model.rank[ e2.index() ] );

        if ( cf != 0 )
        {
            return cf;
        }

        // Lanes above zero sort first and ascend among themselves, while lanes of zero or below
        // tie with each other. For example, lanes 2, 0 and 1 order as 1, 2, 0.
        int sub1 = model.lane[ e1.index() ];
        int sub2 = model.lane[ e2.index() ];

        if ( sub1 > 0 )
        {
            if ( sub2 > 0 )
            {
                return IntUtil.compare( sub1, sub2 );
            }
            else
            {
                return -1;
            }
        }
        else if ( sub2 > 0 )
        {
            return 1;
        }

        int noa1 = model.nodeOrder[ e1.source().id() ];
        int noa2 = model.nodeOrder[ e2.source().id() ];
        cf = IntUtil.compare( noa1, noa2 );

        if ( cf != 0 )
        {
            return cf;
        }

        int s1 = model.span[ e1.index() ];
        int s2 = model.span[ e2.index() ];

        cf = IntUtil.compare( s1, s2 );
        if ( cf != 0 )
        {
            return cf;
        }

        // Uses the lane rule; a tie on every key returns 0.
        sub1 = model.bend[ e1.index() ];
        sub2 = model.bend[ e2.index() ];

        if ( sub1 > 0 )
        {
            if ( sub2 > 0 )
            {
                cf = IntUtil.compare( sub1, sub2 );

                if ( cf != 0 )
                {
                    return cf;
                }
            }
            else
            {
                return -1;
            }
        }
        else if ( sub2 > 0 )
        {
            return 1;
        }

        return 0;
    }

    private final RoutingModel model;
}
