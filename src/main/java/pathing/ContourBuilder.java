/*
 * Lays out the graph's self-loops around their nodes. The constructor gathers the edges in a
 * pending set. Each source node gets a ContourCell, which is created on first request and then
 * cached. assignSides files every pending edge into its cell and into cell contexts chosen by how
 * the two end sides relate, and rotateCell calls step on those same contexts. buildPolygons skips
 * nodes without a cell, so it only routes edges after assignSides has run; it sets ports and
 * appends orthogonal bends to each edge layout. Side indices 0 to 3 select the DX and DY
 * directions.
 */
package pathing;

import graph.base.BoundsHolder;
import graph.base.Edge;
import graph.base.NodeCursor;
import graph.base.ListCell;
import graph.base.Node;
import graph.base.EdgeCursor;
import graph.base.NodeDataProvider;
import graph.base.PointList;
import graph.geom.Point2;
import graph.layout.EdgeLayout;
import graph.layout.LabelConstraint;
import graph.layout.LayoutGraph;
import graph.layout.SideKeys;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out the bends of the collected edges around the cells of their source nodes.
 */
class ContourBuilder
{
    /**
     * Seeds the pending set with the graph's self-loops, the edges laid out here around their
     * node. The limit starts at 20.
     */
    public ContourBuilder( LayoutGraph g, PathRouter r )
    {
        this.owner = r;
        this.graph = g;
        pending = new BoundsHolder();
        cellCache = new HashMap();

        limit = 20;

        for ( EdgeCursor ec = g.edges(); ec.ok(); ec.next() )
        {
            if ( ec.edge().isSelfLoop() )
            {
                pending.addNode( ec.edge() );
            }
        }
    }

    public void setLimit( double l )
    {
        limit = l;
    }

    public boolean hasPending()
    {
        // True once the constructor found at least one self-loop; nothing else in this class adds
        // to the pending set.
        return pending.size() > 0;
    }

    public void release()
    {
        // After this, any call that touches the graph, the pending set or the cell cache throws
        // NullPointerException.
        graph = null;
        pending = null;
        cellCache = null;
        owner = null;
    }

    /**
     * Creates the cell from the node's value only on the first call and returns the same instance
     * afterwards, so what assignSides and rotateCell store in a cell is still there for
     * buildPolygons.
     */
    public ContourCell cellFor( Node n )
    {
        ContourCell sa = (ContourCell) cellCache.get( n );

        if ( sa == null )
        {
            sa = new ContourCell( graph.nodeValue( n ) );
            cellCache.put( n, sa );
        }

        return sa;
    }

    /**
     * Unlike cellFor, this never creates a cell, which lets buildPolygons skip nodes that no
     * pending edge starts at.
     */
    public boolean hasCell( Node n )
    {
        return cellCache.containsKey( n );
    }

    /**
     * Fills each pending edge's source cell. Every edge goes into the cell's edge list. For each
     * end whose side is fixed, the edge also goes into the pending edges of one context: case 3
     * uses front for the source side and back for the target side, cases 1 and 2 the reverse, and
     * case 0 the side itself.
     */
    public void assignSides()
    {
        for ( ListCell lc = pending.head(); lc != null; lc = lc.next() )
        {
            Edge e = (Edge) lc.value();

            ContourCell csrc = cellFor( e.source() );

            csrc.edges.add( e );

            LabelConstraint st0 = sideStateOf( e );
            LabelConstraint st1 = oppositeSideStateOf( e );
            boolean iff0 = !st0.isFree();
            boolean iff1 = !st1.isFree();

            // i0 and i1 are the source and target side indices, and i2 below is their difference
            // masked to 0..3. For example, i0 = 3 and i1 = 1 give 2, and i0 = 1 and i1 = 0 give 3.
            int i0 = PathRouter.wrap(st0.index(), 2);
            int i1 = PathRouter.wrap(st1.index(), 0);
            // estimate position & relation of peers

            int i2 = (i1 - i0 + 4) & 3;

            // An edge with both ends free ends up only in the edge list and in no context.
            if ( iff0 || iff1 )
            {
                if ( iff0 )
                {
                    switch ( i2 )
                    {
                        case 3:
                            csrc.front( i0 ).pendingEdges.add( e );

                            break;

                        case 1:
                        case 2:

                            csrc.back( i0 ).pendingEdges.add( e );

                            break;

                        case 0:
                            csrc.side( i0 ).pendingEdges.add( e );

                            break;
                    }
                }

                if ( iff1 )
                {
                    switch ( i2 )
                    {
                        case 3:
                            csrc.back( i1 ).pendingEdges.add( e );

                            break;

                        case 1:
                        case 2:

                            csrc.front( i1 ).pendingEdges.add( e );

                            break;

                        case 0:
                            csrc.side( i1 ).pendingEdges.add( e );

                            break;
                    }
                }
            }
            
            // Re-sorts after every insertion, so the list is in comparator order when rotateCell
            // and buildPolygons walk it.
            csrc.edges.sort( sorter );
            
        }
    }

    /**
     * Calls step on the contexts each edge of u's cell uses, picked by i2 as in assignSides. In
     * case 2 it also calls offsetAt on side (i0 + 1) & 3, which is the side that case's connecting
     * segment follows in buildPolygons.
     */
    public void rotateCell( Node u )
    {
        ContourCell csrc = cellFor( u );

        for ( ListCell lc = csrc.edges.head(); lc != null; lc = lc.next() )
        {
            Edge e = (Edge) lc.value();

            LabelConstraint st0 = sideStateOf( e );
            LabelConstraint st1 = oppositeSideStateOf( e );
            int i0 = PathRouter.wrap(st0.index(), 2);
            int i1 = PathRouter.wrap(st1.index(), 0);
            // estimate position & relation of peers

            int i2 = (i1 - i0 + 4) & 3;

            switch ( i2 )
            {
                case 0:
                    csrc.side( i0 ).step();

                    break;

                case 1:
                    csrc.back( i0 ).step();
                    csrc.front( i1 ).step();

                    break;

                case 2:
                    csrc.back( i0 ).step();
                    csrc.offsetAt( (i0 + 1) & 3 );
                    csrc.front( i1 ).step();

                    break;

                case 3:
                    csrc.front( i0 ).step();
                    csrc.back( i1 ).step();
                    break;
            }
        }
    }

    public void commitEdges()
    {
        for ( ListCell lc = pending.head(); lc != null; lc = lc.next() )
        {
            Edge e = (Edge) lc.value();
            // Calls reset on each pending edge before its edge layout is committed.
            graph.reset( e );
            graph.edgeLayout( e ).commit();
        }
    }

    public void flushEdges()
    {
        for ( ListCell lc = pending.head(); lc != null; lc = lc.next() )
        {
            Edge e = (Edge) lc.value();
            graph.flush( e );
        }
    }

    public void setOffset( double l )
    {
        offset = l;
    }

    /**
     * Each cell is bound to its node's current value and prepared before its edges are routed.
     */
    public void buildPolygons()
    {
        PointList edgePts = new PointList();

        for ( NodeCursor nc = graph.nodeCursor();
              nc.hasNext(); nc.next() )
        {
            Node u = nc.current();

            if ( !hasCell( u ) )
            {
                continue;
            }

            ContourCell csrc = cellFor( u );
            csrc.bind( graph.nodeValue( u ) );
            csrc.prepare();

            for ( ListCell lc = csrc.edges.head(); lc != null; lc = lc.next() )
            {
                Edge e = (Edge) lc.value();

                // The point list is shared by all edges and cleared here, so it holds only the
                // inner bends of the current edge.
                edgePts.clear();

                LabelConstraint st0 = sideStateOf( e );
                LabelConstraint st1 = oppositeSideStateOf( e );
                int i0 = PathRouter.wrap(st0.index(), 2);
                int i1 = PathRouter.wrap(st1.index(), 0);
                // estimate position & relation of peers

                int i2 = (i1 - i0 + 4) & 3;
                double off0 = 0, off1 = 0;
                Point2 ps = null, pt = null;
                Point2 p0 = null, p1 = null;
                GraphContext ca;

                // For a fixed source side, the port is taken from the context picked by i2 at its
                // coordinate, with off0 left at 0, and is stored as port A. For a free side, the
                // existing port A is moved onto side i0: an odd i0 replaces x with the side's
                // lowerBound, and an even i0 replaces y with its upperBound.
                if ( !st0.isFree() )
                {
                    switch ( i2 )
                    {
                        case 2:
                        case 1:
                            ca = csrc.back( i0 );
                            p0 = ca.pointAt( ca.coordinate(), off0 );

                            break;

                        case 3:
                            ca = csrc.front( i0 );
                            p0 = ca.pointAt( ca.coordinate(), off0 );

                            break;

                        case 0:
                            ca = csrc.side( i0 );
                            p0 = ca.pointAt( ca.coordinate(), off0 );

                            break;
                    }

                    graph.setPortA( e, p0 );
                }
                else
                {
                    p0 = graph.portA( e );

                    if ( (i0 & 1) == 1 )
                    {
                        p0 = new Point2( csrc.side( i0 ).lowerBound, p0.y );
                    }
                    else
                    {
                        p0 = new Point2( p0.x, csrc.side( i0 ).upperBound );
                    }
                }

                // Mirrors the source end with port B. Here cases 1 and 2 use front and case 3 uses
                // back.
                if ( !st1.isFree() )
                {
                    switch ( i2 )
                    {
                        case 1:
                        case 2:
                            ca = csrc.front( i1 );
                            p1 = ca.pointAt( ca.coordinate(), off1 );

                            break;

                        case 3:
                            ca = csrc.back( i1 );
                            p1 = ca.pointAt( ca.coordinate(), off1 );

                            break;

                        case 0:
                            ca = csrc.side( i1 );
                            p1 = ca.pointAt( ca.coordinate(), off1 );

                            break;
                    }

                    graph.setPortB( e, p1 );
                }
                else
                {
                    p1 = graph.portB( e );

                    if ( (i1 & 1) == 1 )
                    {
                        p1 = new Point2( csrc.side( i1 ).lowerBound, p1.y );
                    }
                    else
                    {
                        p1 = new Point2( p1.x, csrc.side( i1 ).upperBound );
                    }
                }

                // ps and pt move the ports away from their sides by the context's step. For
                // example, i0 = 1 (DX 1, DY 0), p0 = (10, 5) and step 4 give ps = (14, 5). Each
                // case then adds the inner bends that join ps and pt with axis-parallel segments.
                switch ( i2 )
                {
                    // Both ends lie on one side and use the same step; setStep writes back the
                    // value just read.
                    case 0:
                        ca = csrc.side( i0 );
                        double step = ca.step();
                        ca.setStep( step );

                        ps = new Point2( p0.x + DX[ i0 ] * step, p0.y + DY[ i0 ] * step );
                        pt = new Point2( p1.x + DX[ i1 ] * step, p1.y + DY[ i1 ] * step );

                        break;

                    case 1:
                        step = csrc.back( i0 ).step();
                        ps = new Point2( p0.x + DX[ i0 ] * step, p0.y + DY[ i0 ] * step );

                        step = csrc.front( i1 ).step();
                        pt = new Point2( p1.x + DX[ i1 ] * step, p1.y + DY[ i1 ] * step );

                        // One corner joins the ends. For an even i0 the source leaves vertically,
                        // so the corner keeps ps.y and takes pt.x; for an odd i0 the roles swap.
                        // An odd i2 gives i1 the other parity, so pt leaves along the other axis.
                        if ( (i0 & 1) == 0 )
                        {
                            edgePts.add( new Point2( pt.x, ps.y ) );
                        }
                        else
                        {
                            edgePts.add( new Point2( ps.x, pt.y ) );
                        }

                        break;

                    case 2:
                        // The ends are on opposite sides, so the route crosses along side i3 with
                        // two bends sharing one coordinate from front(i3). For example, i0 = 1
                        // gives i3 = 2, which is even, so both bends take y = gce.
                        int i3 = (i0 + 1) & 3;

                        step = csrc.back( i0 ).step();
                        ps = new Point2( p0.x + DX[ i0 ] * step, p0.y + DY[ i0 ] * step );

                        step = csrc.front( i1 ).step();
                        pt = new Point2( p1.x + DX[ i1 ] * step, p1.y + DY[ i1 ] * step );

                        // the connecting segment runs along the side between both ends
                        ca = csrc.front( i3 );

                        double i15 = csrc.offsetAt( i3 );

                        if ( (i3 & 1) == 0 )
                        {
                            double gce = ca.edgeCoord( 0, i15 );
                            edgePts.add( new Point2( ps.x, gce ) );
                            edgePts.add( new Point2( pt.x, gce ) );
                        }
                        else
                        {
                            double gce = ca.otherCoord( 0, i15 );

                            edgePts.add( new Point2( gce, ps.y ) );
                            edgePts.add( new Point2( gce, pt.y ) );
                        }

                        break;

                    // Follows the corner rule of case 1, but takes the steps from front(i0) and
                    // back(i1), matching how assignSides filed these edges.
                    case 3:
                        ca = csrc.front( i0 );
                        step = ca.step();
                        ps = new Point2( p0.x + DX[ i0 ] * step, p0.y + DY[ i0 ] * step );

                        ca = csrc.back( i1 );
                        step = ca.step();
                        pt = new Point2( p1.x + DX[ i1 ] * step, p1.y + DY[ i1 ] * step );

                        if ( (i0 & 1) == 0 )
                        {
                            edgePts.add( new Point2( pt.x, ps.y ) );
                        }
                        else
                        {
                            edgePts.add( new Point2( ps.x, pt.y ) );
                        }

                        break;
                }

                // The result is the path order: source offset point, inner bends, target offset
                // point.
                edgePts.addFirst( ps );
                edgePts.addLast( pt );

                EdgeLayout layout = graph.edgeLayout( e );

                for ( ListCell plc = edgePts.head(); plc != null; plc = plc.next() )
                {
                    Point2 pnt = (Point2) plc.value();
                    layout.addPoint( pnt.x, pnt.y );
                }
            }
        }
    }

    /**
     * Reads the source side, and if it is missing or none, derives it from the target side. A left
     * target side gives of(1), top gives of(2), right gives of(4) and bottom gives of(8). A
     * missing target map or a missing or none target value also gives of(1). A target value that
     * matches none of these returns the source value as read, which may be null.
     */
    LabelConstraint sideStateOf( Edge e )
    {
        NodeDataProvider ndp = graph.dataMap( SideKeys.SOURCE_SIDE );
        LabelConstraint sst = null;

        if ( ndp != null )
        {
            sst = (LabelConstraint) ndp.get( e );
        }

        if ( sst == null || sst.isNone() )
        {
            NodeDataProvider ndt = graph.dataMap( SideKeys.TARGET_SIDE );

            if ( ndt == null )
            {
                return LabelConstraint.of( (byte) 1 );
            }

            LabelConstraint tst = (LabelConstraint) ndt.get( e );

            if ( tst == null || tst.isNone() )
            {
                return LabelConstraint.of( (byte) 1 );
            }
            else if ( tst.isBottom() )
            {
                return LabelConstraint.of( (byte) 8 );
            }
            else if ( tst.isLeft() )
            {
                return LabelConstraint.of( (byte) 1 );
            }
            else if ( tst.isRight() )
            {
                return LabelConstraint.of( (byte) 4 );
            }
            else if ( tst.isTop() )
            {
                return LabelConstraint.of( (byte) 2 );
            }

            return sst;
        }

        return sst;
    }

    /**
     * Mirrors sideStateOf with TARGET_SIDE read first and SOURCE_SIDE as the fallback. Missing
     * data here gives of(8) instead of of(1).
     */
    LabelConstraint oppositeSideStateOf( Edge e )
    {
        NodeDataProvider ndp = graph.dataMap( SideKeys.TARGET_SIDE );
        LabelConstraint sst = null;

        if ( ndp != null )
        {
            sst = (LabelConstraint) ndp.get( e );
        }

        if ( sst == null || sst.isNone() )
        {
            NodeDataProvider ndt = graph.dataMap( SideKeys.SOURCE_SIDE );

            if ( ndt == null )
            {
                return LabelConstraint.of( (byte) 8 );
            }

            LabelConstraint tst = (LabelConstraint) ndt.get( e );

            if ( tst == null || tst.isNone() )
            {
                return LabelConstraint.of( (byte) 8 );
            }
            else if ( tst.isBottom() )
            {
                return LabelConstraint.of( (byte) 8 );
            }
            else if ( tst.isLeft() )
            {
                return LabelConstraint.of( (byte) 1 );
            }
            else if ( tst.isRight() )
            {
                return LabelConstraint.of( (byte) 4 );
            }
            else if ( tst.isTop() )
            {
                return LabelConstraint.of( (byte) 2 );
            }

            return sst;
        }

        return sst;
    }

    /**
     * Keyed by Node; filled only through cellFor.
     */
    private Map cellCache;
    private BoundsHolder pending;
    private Comparator sorter = new ContourComparator( this );
    
    private LayoutGraph graph;
    private PathRouter owner;
    /**
     * Unit direction for each side index: 0 is (0, -1), 1 is (1, 0), 2 is (0, 1) and 3 is (-1, 0).
     */
    private static final double[] DX = { 0, 1, 0, -1 };
    private static final double[] DY = { -1, 0, 1, 0 };

    private double limit;
    private double offset;
}
