/*
 * Orders edges, or plain items in MODE_THIRD, by node values from a NodeDataMap and by the side
 * weights of their ends; the mode fixes which keys apply and in what order. The target end is
 * weighed by weightFromState with weightB, and the source end by stateWeight with weightA. Both
 * functions place a side in a band at 0.1, -0.1, -0.3 or 0 and shift it within the band by a
 * coordinate divided by 10000.
 */
package pathing;

import graph.base.Edge;
import graph.base.Node;
import graph.base.NodeDataMap;
import graph.geom.Point2;
import graph.layout.LabelConstraint;
import graph.layout.LayoutGraph;
import graph.util.IntUtil;

import java.util.Comparator;

/**
 * Compares edges by the values of their end nodes and the weights of their end
 * sides, or plain items by their values, depending on the mode.
 */
class OrderingComparator implements Comparator
{
    public static final byte MODE_FIRST = 0;
    public static final byte MODE_SECOND = 1;
    public static final byte MODE_THIRD = 2;
    public static final byte MODE_FOURTH = 3;
    public static final byte MODE_FIFTH = 4;

    public OrderingComparator( NodeDataMap source, byte mode )
    {
        this.source = source;
        this.mode = mode;
    }

    public int compare( Object o1, Object o2 )
    {
        switch ( mode )
        {
            // Keys: target value, source side weight, source value, target side weight. Both edges
            // are read through e1's graph, so they must share one LayoutGraph.
            case MODE_FIRST:
            {
                Edge e1 = (Edge) o1;
                Edge e2 = (Edge) o2;
                LayoutGraph cgg = (LayoutGraph) e1.graph();
                Node tgt1 = e1.target();
                Node tgt2 = e2.target();

                double sbt1 = source.getDouble( tgt1 );
                double sbt2 = source.getDouble( tgt2 );
                int cf = IntUtil.compare( sbt1, sbt2 );

                if ( cf != 0 )
                {
                    return cf;
                }

                double h = stateWeight( LabelConstraint.sourceState( cgg, e1 ), cgg.weightA( e1 ) );
                double h2 = stateWeight( LabelConstraint.sourceState( cgg, e2 ), cgg.weightA( e2 ) );

                cf = IntUtil.compare( h, h2 );

                if ( cf != 0 )
                {
                    return cf;
                }

                sbt1 = source.getDouble( e1.source() );
                sbt2 = source.getDouble( e2.source() );
                cf = IntUtil.compare( sbt1, sbt2 );

                if ( cf != 0 )
                {
                    return cf;
                }

                h = weightFromState( LabelConstraint.targetState( cgg, e1 ), cgg.weightB( e1 ) );
                h2 = weightFromState( LabelConstraint.targetState( cgg, e2 ), cgg.weightB( e2 ) );

                return IntUtil.compare( h, h2 );
            }

            // Uses MODE_FIRST's keys with the ends swapped: source value, target side weight,
            // target value, source side weight.
            case MODE_SECOND:
            {
                Edge e1 = (Edge) o1;
                Edge e2 = (Edge) o2;
                LayoutGraph cgg = (LayoutGraph) e1.graph();
                Node src1 = e1.source();
                Node src2 = e2.source();
                int cf = IntUtil.compare( source.getDouble( src1 ), source.getDouble( src2 ) );

                if ( cf != 0 )
                {
                    return cf;
                }

                double h = weightFromState( LabelConstraint.targetState( cgg, e1 ), cgg.weightB( e1 ) );
                double h2 = weightFromState( LabelConstraint.targetState( cgg, e2 ), cgg.weightB( e2 ) );
                cf = IntUtil.compare( h, h2 );

                if ( cf != 0 )
                {
                    return cf;
                }

                src1 = e1.target();
                src2 = e2.target();
                cf = IntUtil.compare( source.getDouble( src1 ), source.getDouble( src2 ) );

                if ( cf != 0 )
                {
                    return cf;
                }

                h = stateWeight( LabelConstraint.sourceState( cgg, e1 ), cgg.weightA( e1 ) );
                h2 = stateWeight( LabelConstraint.sourceState( cgg, e2 ), cgg.weightA( e2 ) );
                cf = IntUtil.compare( h, h2 );

                return cf;
            }

            case MODE_THIRD:
            {
                // Compares the two items' own values, so the items need not be edges.
                int cf = IntUtil.compare( source.getDouble( o1 ), source.getDouble( o2 ) );

                return cf;
            }

            case MODE_FOURTH:
            {
                Edge e1 = (Edge) o1;
                Edge e2 = (Edge) o2;
                LayoutGraph cgg = (LayoutGraph) e1.graph();
                double h = weightFromState( LabelConstraint.targetState( cgg, e1 ), cgg.weightB( e1 ) );
                double h2 = weightFromState( LabelConstraint.targetState( cgg, e2 ), cgg.weightB( e2 ) );
                int cf = IntUtil.compare( h, h2 );

                return cf;
            }
            case MODE_FIFTH:
            {
                Edge e1 = (Edge) o1;
                Edge e2 = (Edge) o2;
                LayoutGraph cgg = (LayoutGraph) e1.graph();
                double h = stateWeight( LabelConstraint.sourceState( cgg, e1 ), cgg.weightA( e1 ) );
                double h2 = stateWeight( LabelConstraint.sourceState( cgg, e2 ), cgg.weightA( e2 ) );
                int cf = IntUtil.compare( h, h2 );

                return cf;
            }

            // Any mode other than the five constants throws.
            default:
                throw new IllegalStateException( "Unknown mode " + mode );
        }
    }

    /**
     * A null constraint gives 0; otherwise w1 must not be null. For example, top with y = 200
     * gives 0.1 - 0.02 = 0.08. The bands stay apart only while the coordinate's magnitude is below
     * 1000.
     */
    public static double weightFromState( LabelConstraint t1, Point2 w1 )
    {
        if ( t1 == null )
        {
            return 0;
        }

        double x0 = w1.x;
        double y0 = w1.y;

        if ( t1.isTop() )
        {
            return 0.1 - y0 / 10000;
        }

        if ( t1.isLeft() )
        {
            return -0.1 + y0 / 10000;
        }

        if ( t1.isBottom() )
        {
            return -0.3 - x0 / 10000;
        }

        return x0 / 10000;
    }

    /**
     * Follows weightFromState with the offset signs flipped and with right instead of bottom on
     * the -0.3 band. For example, top with y = 200 gives 0.12, and right with x = 50 gives -0.305.
     */
    public static double stateWeight( LabelConstraint t1, Point2 w1 )
    {
        if ( t1 == null )
        {
            return 0;
        }

        double x0 = w1.x;
        double y0 = w1.y;

        if ( t1.isTop() )
        {
            return 0.1 + y0 / 10000;
        }

        if ( t1.isLeft() )
        {
            return -0.1 - y0 / 10000;
        }

        if ( t1.isRight() )
        {
            return -0.3 - x0 / 10000;
        }

        return x0 / 10000;
    }

    /**
     * Comparators are equal when they share the same map instance and mode; hashCode uses the same
     * two fields, so equal comparators hash alike.
     */
    public boolean equals( Object acp )
    {
        if ( !(acp instanceof OrderingComparator) )
        {
            return false;
        }

        return this == acp ||
               (source == ( (OrderingComparator) acp ).source &&
               mode == ( (OrderingComparator) acp ).mode);
    }

    public int hashCode()
    {
        int a0 = (source != null) ? source.hashCode() : 0;
        return 31 * a0 + mode;
    }

    protected NodeDataMap source;
    protected byte mode;
}
