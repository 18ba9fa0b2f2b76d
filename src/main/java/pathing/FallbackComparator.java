package pathing;

import graph.base.Edge;
import graph.layout.LabelConstraint;
import graph.util.Ordering;

import java.util.Comparator;

/**
 * Puts edges with a free constraint first. Two such edges go to the primary
 * comparator, all others to the fallback comparator.
 */
class FallbackComparator implements Comparator, Ordering
{
    FallbackComparator( PathRouter r, Comparator cmp, Comparator ordering )
    {
        this.router = r;
        this.fallback = cmp;
        this.primary = ordering;
    }

    /**
     * An edge whose label is null counts as not free. Free edges sort before all others. Ties
     * between two free edges go to primary, and all other pairs go to fallback.
     */
    public int compare( Object o1, Object o2 )
    {
        Edge ea = (Edge) o1;
        Edge eb = (Edge) o2;
        LabelConstraint la = router.labelOf( ea );
        LabelConstraint lb = router.labelOf( eb );

        if ( la != null && la.isFree() )
        {
            if ( lb == null || !lb.isFree() )
            {
                return -1;
            }

            return primary.compare( ea, eb );
        }

        if ( lb != null && lb.isFree() )
        {
            return 1;
        }

        return fallback.compare( o1, o2 );
    }

    Comparator fallback, primary;
    private final PathRouter router;
}
