package pathing;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataProvider;
import app.graph.NodeMap;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingInfo;
import app.layout.grouping.GroupingKeys;
import graph.base.PointList;
import graph.geom.Point2;
import graph.layout.LabelConstraint;
import layout.edge.EdgeGroupStage;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Layered layouter. Nodes go into layers from top to bottom; each edge runs from a port on the
 * bottom of its upper node down through orthogonal channels between the layers to a port on the
 * top of its lower node; self-loops run around their node. The members of a group stay side by
 * side inside the group's box. Edges with group data on the graph are bundled by
 * {@link EdgeGroupStage}.
 */
public class LayeredLayouter extends PathingEngine implements LayoutAlgorithm
{
    /**
     * Key of a node provider that gives each node a layer key: nodes with equal keys form one
     * layer, and smaller keys lie higher. Mode 0 takes its layers from it when it is there.
     */
    public static final Object LAYER_KEY = "pathing.LayeredLayouter.LAYER_KEY";

    /**
     * Sets the mode: 1 (the default) lays the graph out from scratch; 0 keeps the node coordinates
     * and routes the edges again, without bundling edge groups.
     */
    public void setMode( byte mode )
    {
        this.mode = mode;
    }

    public boolean canLayout( LayoutGraph graph )
    {
        return true;
    }

    public void doLayout( LayoutGraph graph )
    {
        g = graph;
        router = new PathRouter( g );
        reach = router.prepareLoops();
        groups = GroupingInfo.isGrouped( g ) ? new GroupingInfo( g ) : null;
        layer = new NodeMap();
        left = new NodeMap();
        pos = new NodeMap();

        List rows = layering();
        EdgeGroupStage bundles = mode == 1 && EdgeGroupStage.isActive( g ) ? new EdgeGroupStage() : null;

        if ( bundles != null )
        {
            rows = bundles.before( g, rows, upward() );

            for ( int l = 0; l < rows.size(); l++ )
            {
                for ( int i = 0; i < row( rows, l ).size(); i++ )
                {
                    layer.setInt( row( rows, l ).get( i ), l );
                }
            }
        }

        chains( rows );

        if ( mode == 1 )
        {
            order( rows );
            placeX( rows );
        }
        else
        {
            keepX( rows );
        }

        ports();
        int[] counts = tracks( rows );
        paths( bands( rows, counts ), counts );

        if ( bundles != null )
        {
            bundles.after( g );
        }

        groupBoxes();
        router.routeLoops( listener );
    }

    /**
     * Layer lists of the nodes that are not group nodes, top down. Mode 1 (or mode 0 without LAYER_KEY)
     * breaks cycles by a depth-first search and puts every node one layer below its lowest
     * predecessor; a node without in-edges then moves down to just above its highest successor.
     */
    private List layering()
    {
        NodeMap key = new NodeMap();
        List nodes = new ArrayList();

        for ( NodeCursor nc = g.nodes(); nc.ok(); nc.next() )
        {
            if ( groups == null || !groups.isGroupNode( nc.node() ) )
            {
                nodes.add( nc.node() );
            }
        }

        NodeDataProvider given = mode == 0 ? g.getDataProvider( LAYER_KEY ) : null;

        if ( given != null )
        {
            for ( int i = 0; i < nodes.size(); i++ )
            {
                key.setDouble( nodes.get( i ), given.getDouble( nodes.get( i ) ) );
            }
        }
        else
        {
            List order = new ArrayList();
            Set seen = new HashSet();

            for ( int i = 0; i < nodes.size(); i++ )
            {
                if ( seen.add( nodes.get( i ) ) )
                {
                    visit( (Node) nodes.get( i ), seen, order );
                }
            }

            // An edge from a node earlier in the order runs forward; the others close cycles.
            Set done = new HashSet();

            for ( int i = 0; i < order.size(); i++ )
            {
                Node v = (Node) order.get( i );
                double l = 0;

                for ( EdgeCursor ec = v.getInEdges(); ec.ok(); ec.next() )
                {
                    if ( done.contains( ec.edge().source() ) )
                    {
                        l = Math.max( l, key.getDouble( ec.edge().source() ) + 1 );
                    }
                }

                done.add( v );
                key.setDouble( v, l );
            }

            for ( int i = 0; i < order.size(); i++ )
            {
                Node v = (Node) order.get( i );
                double l = Double.POSITIVE_INFINITY;

                for ( EdgeCursor ec = v.getOutEdges(); v.inDegree() == 0 && ec.ok(); ec.next() )
                {
                    if ( done.contains( ec.edge().target() ) )
                    {
                        l = Math.min( l, key.getDouble( ec.edge().target() ) - 1 );
                    }
                }

                if ( l < Double.POSITIVE_INFINITY )
                {
                    key.setDouble( v, l );
                }
            }
        }

        TreeSet levels = new TreeSet();

        for ( int i = 0; i < nodes.size(); i++ )
        {
            levels.add( Double.valueOf( key.getDouble( nodes.get( i ) ) ) );
        }

        List keys = new ArrayList( levels );
        List rows = new ArrayList();

        for ( int l = 0; l < keys.size(); l++ )
        {
            rows.add( new ArrayList() );
        }

        for ( int i = 0; i < nodes.size(); i++ )
        {
            int l = keys.indexOf( Double.valueOf( key.getDouble( nodes.get( i ) ) ) );
            layer.setInt( nodes.get( i ), l );
            row( rows, l ).add( nodes.get( i ) );
        }

        return rows;
    }

    /** Depth-first search; puts every node in front of the nodes it reaches. */
    private void visit( Node v, Set seen, List order )
    {
        for ( EdgeCursor ec = v.getOutEdges(); ec.ok(); ec.next() )
        {
            Node w = ec.edge().target();

            if ( (groups == null || !groups.isGroupNode( w )) && seen.add( w ) )
            {
                visit( w, seen, order );
            }
        }

        order.add( 0, v );
    }

    /** The edges that run from a lower to a higher layer. */
    private Set upward()
    {
        Set up = new HashSet();

        for ( EdgeCursor ec = g.edges(); ec.ok(); ec.next() )
        {
            Edge e = ec.edge();

            if ( layer.get( e.source() ) != null && layer.get( e.target() ) != null
                    && layer.getInt( e.source() ) > layer.getInt( e.target() ) )
            {
                up.add( e );
            }
        }

        return up;
    }

    /**
     * A route for every edge between two layered nodes other than a self-loop, with a dummy item
     * in each layer it crosses. An edge between two nodes of one layer runs through the channel
     * below it, from bottom to bottom.
     */
    private void chains( List rows )
    {
        routes = new ArrayList();
        routeOf = new HashMap();
        ups = new HashMap();
        downs = new HashMap();

        for ( EdgeCursor ec = g.edges(); ec.ok(); ec.next() )
        {
            Edge e = ec.edge();

            if ( e.isSelfLoop() || layer.get( e.source() ) == null || layer.get( e.target() ) == null )
            {
                continue;
            }

            Route r = new Route();
            r.edge = e;
            r.up = layer.getInt( e.source() ) > layer.getInt( e.target() );
            Node a = r.up ? e.target() : e.source();
            Node b = r.up ? e.source() : e.target();
            int la = layer.getInt( a ), lb = layer.getInt( b );
            r.items = new Object[ Math.max( lb - la, 1 ) + 1 ];
            r.items[ 0 ] = a;
            r.items[ r.items.length - 1 ] = b;

            for ( int i = 1; i < r.items.length - 1; i++ )
            {
                Object dummy = new Object();
                layer.setInt( dummy, la + i );
                // mode 0 keeps this guess; mode 1 places the dummy anew
                left.setDouble( dummy, g.getCenterX( a ) + (g.getCenterX( b ) - g.getCenterX( a )) * i / (lb - la) );
                row( rows, la + i ).add( dummy );
                r.items[ i ] = dummy;
            }

            for ( int i = 0; i + 1 < r.items.length && la < lb; i++ )
            {
                link( downs, r.items[ i ], r.items[ i + 1 ] );
                link( ups, r.items[ i + 1 ], r.items[ i ] );
            }

            routes.add( r );
            routeOf.put( e, r );
        }
    }

    /**
     * Mode 1: orders every layer, first keeping the members of a group together, then by the mean
     * place of each item's neighbours in the layer above (or below), in sweeps down and up. The
     * members of a group share their mean, so a group stays one block and keeps its inner order.
     */
    private void order( List rows )
    {
        NodeMap key = new NodeMap();

        for ( int l = 0; l < rows.size(); l++ )
        {
            for ( int i = 0; i < row( rows, l ).size(); i++ )
            {
                Object it = row( rows, l ).get( i );
                Node grp = groupOf( it );
                key.setDouble( it, grp != null ? grp.id() : it instanceof Node ? ((Node) it).id() : -1 );
            }

            sort( row( rows, l ), key );
        }

        for ( int sweep = 0; sweep < 7; sweep++ )
        {
            boolean down = (sweep & 1) == 0;

            for ( int l = down ? 1 : rows.size() - 2; l >= 0 && l < rows.size(); l += down ? 1 : -1 )
            {
                List row = row( rows, l );
                Map sums = new HashMap();

                for ( int i = 0; i < row.size(); i++ )
                {
                    List near = (List) (down ? ups : downs).get( row.get( i ) );
                    double v = near == null ? i : 0;

                    for ( int j = 0; near != null && j < near.size(); j++ )
                    {
                        v += pos.getDouble( near.get( j ) ) / near.size();
                    }

                    key.setDouble( row.get( i ), v );
                    add( sums, groupOf( row.get( i ) ), v );
                }

                for ( int i = 0; i < row.size(); i++ )
                {
                    double[] s = (double[]) sums.get( groupOf( row.get( i ) ) );

                    if ( groupOf( row.get( i ) ) != null )
                    {
                        key.setDouble( row.get( i ), s[ 0 ] / s[ 1 ] );
                    }
                }

                sort( row, key );
            }
        }

        // A group takes the mean of its members' places over all layers (ties go by id) as its
        // key on every layer, so groups keep one order from layer to layer.
        NodeMap id = new NodeMap();
        Map sums = new HashMap();

        for ( int l = 0; groups != null && l < rows.size(); l++ )
        {
            for ( int i = 0; i < row( rows, l ).size(); i++ )
            {
                add( sums, groupOf( row( rows, l ).get( i ) ), i );
            }
        }

        for ( int l = 0; groups != null && l < rows.size(); l++ )
        {
            List row = row( rows, l );

            for ( int i = 0; i < row.size(); i++ )
            {
                Node grp = groupOf( row.get( i ) );
                double[] s = (double[]) sums.get( grp );
                id.setDouble( row.get( i ), grp == null ? -1 : grp.id() );
                key.setDouble( row.get( i ), grp == null ? i : s[ 0 ] / s[ 1 ] );
            }

            sort( row, id );
            sort( row, key );
        }
    }

    /**
     * Mode 1: the left x of every item, layer by layer from the top. An item goes below the mean of
     * its neighbours above unless that would bring it nearer than the spacing to the item before
     * it. A group is one unit of the same left x on every layer it spans; its members are packed
     * inside it and centred per layer. Layers are placed again while a group has to move right.
     */
    private void placeX( List rows )
    {
        NodeMap rel = new NodeMap();
        Map width = new HashMap();
        Map unit = new HashMap();

        // Pack the members of each group layer by layer, then centre each layer's block in the
        // group's width.
        for ( int pass = 0; pass < 2; pass++ )
        {
            for ( int l = 0; l < rows.size(); l++ )
            {
                List row = row( rows, l );

                for ( int i = 0, j; i < row.size(); i = j )
                {
                    Node grp = groupOf( row.get( i ) );
                    double x = insets( grp )[ 1 ];

                    for ( j = i; grp != null && j < row.size() && groupOf( row.get( j ) ) == grp; j++ )
                    {
                        if ( pass == 0 )
                        {
                            rel.setDouble( row.get( j ), x );
                        }

                        x += foot( row.get( j ) ) + SPACE;
                    }

                    double end = x - SPACE + insets( grp )[ 3 ];

                    if ( grp != null && pass == 0 )
                    {
                        width.put( grp, Double.valueOf( Math.max( end, width.containsKey( grp ) ? groupWidth( width, grp ) : 0 ) ) );
                    }

                    for ( int k = i; grp != null && pass == 1 && k < j; k++ )
                    {
                        rel.setDouble( row.get( k ), rel.getDouble( row.get( k ) ) + (groupWidth( width, grp ) - end) / 2 );
                    }

                    j = Math.max( j, i + 1 );
                }
            }
        }

        boolean moved = true;

        for ( int pass = 0; moved && pass < rows.size() + 2; pass++ )
        {
            moved = false;

            for ( int l = 0; l < rows.size(); l++ )
            {
                List row = row( rows, l );
                double right = Double.NEGATIVE_INFINITY;
                // The largest left x of each item that leaves room for the items up to the next
                // placed group, so that an item below a group's member does not push the group.
                double[] max = new double[ row.size() + 1 ];
                max[ row.size() ] = Double.POSITIVE_INFINITY;

                for ( int k = row.size() - 1; k >= 0; k-- )
                {
                    Node h = groupOf( row.get( k ) );
                    Double at = h == null ? null : (Double) unit.get( h );
                    max[ k ] = at != null ? at.doubleValue() : h != null ? Double.POSITIVE_INFINITY
                            : max[ k + 1 ] - SPACE - foot( row.get( k ) );
                }

                for ( int i = 0, j; i < row.size(); i = j )
                {
                    Node grp = groupOf( row.get( i ) );
                    double sum = 0;
                    int n = 0;

                    for ( j = i; j < row.size() && (j == i || grp != null && groupOf( row.get( j ) ) == grp); j++ )
                    {
                        List near = (List) ups.get( row.get( j ) );

                        for ( int k = 0; near != null && k < near.size(); k++, n++ )
                        {
                            sum += center( near.get( k ) ) - (grp == null ? 0 : rel.getDouble( row.get( j ) ))
                                    - offset( row.get( j ) );
                        }
                    }

                    double min = right == Double.NEGATIVE_INFINITY ? (n > 0 ? right : 0) : right + SPACE;
                    double x = Math.max( n > 0 ? Math.min( sum / n, max[ i ] ) : min, min );

                    if ( grp != null )
                    {
                        Double at = (Double) unit.get( grp );
                        x = at == null ? x : Math.max( at.doubleValue(), min );
                        moved |= at != null && x > at.doubleValue();
                        unit.put( grp, Double.valueOf( x ) );
                        right = x + groupWidth( width, grp );
                    }
                    else
                    {
                        right = x + foot( row.get( i ) );
                    }

                    for ( int k = i; k < j; k++ )
                    {
                        left.setDouble( row.get( k ), x + (grp == null ? 0 : rel.getDouble( row.get( k ) )) );
                    }
                }
            }
        }

        for ( int l = 0; l < rows.size(); l++ )
        {
            List row = row( rows, l );
            double right = Double.NEGATIVE_INFINITY;

            for ( int i = 0; i < row.size(); i++ )
            {
                Object it = row.get( i );
                Node grp = groupOf( it );

                if ( grp != null )
                {
                    left.setDouble( it, ((Double) unit.get( grp )).doubleValue() + rel.getDouble( it ) );
                }

                left.setDouble( it, Math.max( left.getDouble( it ), right + SPACE ) );
                right = left.getDouble( it ) + foot( it );
            }
        }
    }

    /**
     * Mode 0: the nodes keep their x; every layer is ordered by x, and each dummy is kept between
     * its neighbours in the layer.
     */
    private void keepX( List rows )
    {
        NodeMap at = new NodeMap();

        for ( int l = 0; l < rows.size(); l++ )
        {
            List row = row( rows, l );

            for ( int i = 0; i < row.size(); i++ )
            {
                Object it = row.get( i );

                if ( it instanceof Node )
                {
                    left.setDouble( it, g.getX( (Node) it ) - reach( it, 3 ) );
                }

                at.setDouble( it, center( it ) );
            }

            sort( row, at );
            double right = Double.NEGATIVE_INFINITY;

            for ( int i = 0; i < row.size(); i++ )
            {
                Object it = row.get( i );

                if ( !(it instanceof Node) )
                {
                    double max = Double.POSITIVE_INFINITY;

                    for ( int j = i + 1; j < row.size() && max == Double.POSITIVE_INFINITY; j++ )
                    {
                        max = row.get( j ) instanceof Node ? left.getDouble( row.get( j ) ) - SPACE : max;
                    }

                    left.setDouble( it, Math.max( right + SPACE, Math.min( left.getDouble( it ), max ) ) );
                }

                right = left.getDouble( it ) + foot( it );
            }
        }
    }

    /**
     * The port and side of both ends of every route. The target end keeps its point if its
     * constraint is free and takes the constraint's side if it has one. Ends on their natural side
     * (the one facing their channel) share that side, spread evenly in the order of the items
     * they lead to and moved towards those items by up to half a slot; other ends sit at the
     * middle of their side.
     */
    private void ports()
    {
        Map[] spread = { new HashMap(), null, new HashMap() };

        for ( int i = 0; i < routes.size(); i++ )
        {
            Route r = (Route) routes.get( i );
            Node a = (Node) r.items[ 0 ], b = (Node) r.items[ r.items.length - 1 ];
            r.flat = layer.getInt( a ) == layer.getInt( b );
            r.sa = 2;
            r.sb = r.flat ? 2 : 0;
            LabelConstraint c = router.labelOf( r.edge );
            Point2 fixed = c != null && c.isFree() ? g.getEdgeLayout( r.edge ).getTargetPoint() : null;
            int side = c == null || c.isNone() ? -1 : c.index();

            if ( r.up )
            {
                r.sa = side < 0 ? r.sa : side;
                r.pa = fixed;
            }
            else
            {
                r.sb = side < 0 ? r.sb : side;
                r.pb = fixed;
            }

            r.pa = r.pa != null ? r.pa : port( a, r.sa, 2, r, spread );
            r.pb = r.pb != null ? r.pb : port( b, r.sb, r.flat ? 2 : 0, r, spread );
        }

        for ( int s = 0; s < 3; s += 2 )
        {
            for ( Iterator it = spread[ s ].entrySet().iterator(); it.hasNext(); )
            {
                Map.Entry entry = (Map.Entry) it.next();
                Node n = (Node) entry.getKey();
                List list = (List) entry.getValue();
                NodeMap other = new NodeMap();
                double mean = 0;

                for ( int i = 0; i < list.size(); i++ )
                {
                    Route r = (Route) list.get( i );
                    boolean upper = r.items[ 0 ] == n;
                    other.setDouble( r, center( r.items[ upper ? 1 : r.items.length - 2 ] ) );
                    mean += other.getDouble( r ) / list.size();
                }

                sort( list, other );
                double w = g.getWidth( n ), slot = w / (list.size() + 1);
                double shift = Math.max( -slot / 2, Math.min( slot / 2, mean - center( n ) ) );

                for ( int i = 0; i < list.size(); i++ )
                {
                    Route r = (Route) list.get( i );
                    Point2 p = new Point2( -w / 2 + slot * (i + 1) + shift, (s - 1) * g.getHeight( n ) / 2 );

                    if ( r.items[ 0 ] == n )
                    {
                        r.pa = p;
                    }
                    else
                    {
                        r.pb = p;
                    }
                }
            }
        }

        for ( int i = 0; i < routes.size(); i++ )
        {
            Route r = (Route) routes.get( i );
            int last = r.items.length - 1;
            r.cols = new double[ last + 1 ];

            for ( int k = 1; k < last; k++ )
            {
                r.cols[ k ] = center( r.items[ k ] );
            }

            r.cols[ 0 ] = column( (Node) r.items[ 0 ], r.pa, r.sa, 2 );
            r.cols[ last ] = column( (Node) r.items[ last ], r.pb, r.sb, r.flat ? 2 : 0 );
        }
    }

    /** Queues the end for spreading when it is on its natural side, else the side's middle. */
    private Point2 port( Node n, int side, int natural, Route r, Map[] spread )
    {
        if ( side == natural )
        {
            link( spread[ natural ], n, r );

            return null;
        }

        return new Point2( DX[ side ] * g.getWidth( n ) / 2, DY[ side ] * g.getHeight( n ) / 2 );
    }

    /** The x at which the route leaves the node's end into its channel. */
    private double column( Node n, Point2 port, int side, int natural )
    {
        double x = left.getDouble( n ) + reach( n, 3 );

        return side == natural ? x + g.getWidth( n ) / 2 + port.x : side == 1 ? x + g.getWidth( n ) + GAP : x - GAP;
    }

    /**
     * Gives every segment that runs sideways in a channel its own track. The segments of a channel
     * are sorted by FallbackComparator over EdgeOrderComparator; the first one gets the lowest
     * track. Returns the number of tracks per channel; channel l lies below layer l.
     */
    private int[] tracks( List rows )
    {
        RoutingModel model = new RoutingModel( g.edgeCount(), g.nodeCount() );
        List[] channels = new List[ rows.size() ];

        for ( int l = 0; l < rows.size(); l++ )
        {
            channels[ l ] = new ArrayList();

            for ( int i = 0; i < row( rows, l ).size(); i++ )
            {
                Object it = row( rows, l ).get( i );

                if ( it instanceof Node )
                {
                    model.nodeOrder[ ((Node) it).id() ] = i;
                }
            }
        }

        for ( int i = 0; i < routes.size(); i++ )
        {
            Route r = (Route) routes.get( i );
            r.tracks = new int[ r.items.length - 1 ];

            for ( int k = 0; k < r.tracks.length; k++ )
            {
                r.tracks[ k ] = -1;

                if ( Math.abs( r.cols[ k ] - r.cols[ k + 1 ] ) > 0.01 )
                {
                    channels[ layer.getInt( r.items[ k ] ) ].add( r.edge );
                }
            }
        }

        int[] counts = new int[ rows.size() ];
        EdgeOrderComparator eoc = new EdgeOrderComparator( model );
        Comparator order = new FallbackComparator( router, eoc, eoc );

        for ( int l = 0; l < rows.size(); l++ )
        {
            for ( int i = 0; i < channels[ l ].size(); i++ )
            {
                Edge e = (Edge) channels[ l ].get( i );
                Route r = (Route) routeOf.get( e );
                int k = l - layer.getInt( r.items[ 0 ] );
                boolean leftward = r.cols[ k + 1 ] < r.cols[ k ];
                model.rank[ e.index() ] = leftward ? 0 : 1;
                model.lane[ e.index() ] = leftward ? row( rows, l ).size() - pos.getInt( r.items[ k ] ) : 0;
                model.span[ e.index() ] = (int) Math.round( Math.abs( r.cols[ k + 1 ] - r.cols[ k ] ) );
            }

            Collections.sort( channels[ l ], order );

            for ( int i = 0; i < channels[ l ].size(); i++ )
            {
                Route r = (Route) routeOf.get( channels[ l ].get( i ) );
                r.tracks[ l - layer.getInt( r.items[ 0 ] ) ] = i;
            }

            counts[ l ] = channels[ l ].size();
        }

        return counts;
    }

    /**
     * The top and bottom y of every layer. Mode 1 stacks the layers with room for their channels
     * and puts the centres of a layer's nodes on one line; mode 0 reads the layers off the nodes.
     */
    private double[][] bands( List rows, int[] counts )
    {
        double[][] band = new double[ 2 ][ rows.size() ];
        double y = 0;

        for ( int l = 0; l < rows.size(); l++ )
        {
            List row = row( rows, l );
            double above = 0, below = 0;
            band[ 0 ][ l ] = Double.POSITIVE_INFINITY;
            band[ 1 ][ l ] = Double.NEGATIVE_INFINITY;

            for ( int i = 0; i < row.size(); i++ )
            {
                if ( row.get( i ) instanceof Node )
                {
                    Node n = (Node) row.get( i );
                    above = Math.max( above, g.getHeight( n ) / 2 + reach( n, 0 ) );
                    below = Math.max( below, g.getHeight( n ) / 2 + reach( n, 2 ) );
                    band[ 0 ][ l ] = Math.min( band[ 0 ][ l ], g.getY( n ) - reach( n, 0 ) );
                    band[ 1 ][ l ] = Math.max( band[ 1 ][ l ], g.getY( n ) + g.getHeight( n ) + reach( n, 2 ) );
                }
            }

            for ( int i = 0; mode == 1 && i < row.size(); i++ )
            {
                if ( row.get( i ) instanceof Node )
                {
                    Node n = (Node) row.get( i );
                    g.setLocation( n, left.getDouble( n ) + reach( n, 3 ), y + above - g.getHeight( n ) / 2 );
                }
            }

            if ( mode == 1 )
            {
                band[ 0 ][ l ] = y;
                band[ 1 ][ l ] = y + above + below;
                y = band[ 1 ][ l ] + Math.max( LAYER_SPACE, (counts[ l ] + 1) * TRACK_SPACE );
            }
        }

        return band;
    }

    /** Writes the path of every route: ports, approaches, and a bend pair per track. */
    private void paths( double[][] band, int[] counts )
    {
        for ( int i = 0; i < routes.size(); i++ )
        {
            Route r = (Route) routes.get( i );
            List pts = approach( (Node) r.items[ 0 ], r.pa, r.sa, 2 );

            for ( int k = 0; k < r.tracks.length; k++ )
            {
                if ( r.tracks[ k ] >= 0 )
                {
                    int l = layer.getInt( r.items[ k ] );
                    double top = band[ 1 ][ l ];
                    double bottom = l + 1 < counts.length ? band[ 0 ][ l + 1 ] : top + (counts[ l ] + 1) * TRACK_SPACE;
                    double y = bottom - (r.tracks[ k ] + 1) * (bottom - top) / (counts[ l ] + 1);
                    pts.add( new Point2( r.cols[ k ], y ) );
                    pts.add( new Point2( r.cols[ k + 1 ], y ) );
                }
            }

            List end = approach( (Node) r.items[ r.items.length - 1 ], r.pb, r.sb, r.flat ? 2 : 0 );
            Collections.reverse( end );
            pts.addAll( end );

            if ( r.up )
            {
                Collections.reverse( pts );
            }

            PointList path = new PointList();

            for ( int k = 0; k < pts.size(); k++ )
            {
                path.add( pts.get( k ) );
            }

            g.setPath( r.edge, path );
        }
    }

    /**
     * The points from the port out to the node's channel column: the port alone on the natural
     * side, one bend on a lateral side, two bends around the corner on the opposite side.
     */
    private List approach( Node n, Point2 port, int side, int natural )
    {
        double x = g.getX( n ), y = g.getY( n ), w = g.getWidth( n ), h = g.getHeight( n );
        Point2 p = new Point2( x + w / 2 + port.x, y + h / 2 + port.y );
        List pts = new ArrayList();
        pts.add( p );
        double out = side == 1 ? x + w + GAP : x - GAP;

        if ( side == ((natural + 2) & 3) )
        {
            double yo = natural == 2 ? y - GAP : y + h + GAP;
            pts.add( new Point2( p.x, yo ) );
            pts.add( new Point2( out, yo ) );
        }
        else if ( side != natural )
        {
            pts.add( new Point2( out, p.y ) );
        }

        return pts;
    }

    /** Puts every group node around its members, with its insets. */
    private void groupBoxes()
    {
        for ( NodeCursor nc = g.nodes(); groups != null && nc.ok(); nc.next() )
        {
            Node grp = nc.node();
            Rectangle2D box = null;

            for ( ListCell c = groups.getChildren( grp ).firstCell(); groups.isGroupNode( grp ) && c != null;
                  c = c.next() )
            {
                Node n = (Node) c.getValue();

                if ( !groups.isGroupNode( n ) )
                {
                    box = box == null ? g.nodeValue( n ) : box.createUnion( g.nodeValue( n ) );
                }
            }

            if ( box != null )
            {
                double[] in = insets( grp );
                g.setLocation( grp, box.getX() - in[ 1 ], box.getY() - in[ 0 ] );
                g.setSize( grp, box.getWidth() + in[ 1 ] + in[ 3 ], box.getHeight() + in[ 0 ] + in[ 2 ] );
            }
        }
    }

    /** The group insets (top, left, bottom, right) of the node; none for null. */
    private double[] insets( Node grp )
    {
        NodeDataProvider p = grp == null ? null : g.getDataProvider( GroupingKeys.GROUP_INSETS );
        Insets c = p == null ? null : Insets.from( p.get( grp ) );

        return c == null ? new double[ 4 ] : new double[]{ c.top, c.left, c.bottom, c.right };
    }

    /** The group the item belongs to, or null. */
    private Node groupOf( Object it )
    {
        return groups != null && it instanceof Node ? groups.getParent( (Node) it ) : null;
    }

    /** How far the node's loops reach out of side i. */
    private double reach( Object n, int i )
    {
        double[] r = (double[]) reach.get( n );

        return r == null ? 0 : r[ i ];
    }

    /** The width an item takes in its layer: a node's width and its loops; none for a dummy. */
    private double foot( Object it )
    {
        return it instanceof Node ? g.getWidth( (Node) it ) + reach( it, 1 ) + reach( it, 3 ) : 0;
    }

    /** From the item's left x to its centre. */
    private double offset( Object it )
    {
        return it instanceof Node ? reach( it, 3 ) + g.getWidth( (Node) it ) / 2 : 0;
    }

    private double center( Object it )
    {
        return left.getDouble( it ) + offset( it );
    }

    private static double groupWidth( Map width, Node grp )
    {
        return ((Double) width.get( grp )).doubleValue();
    }

    private static List row( List rows, int l )
    {
        return (List) rows.get( l );
    }

    /** Sorts the list by the values; items of a layer learn their new places. */
    private void sort( List list, NodeMap values )
    {
        Collections.sort( list, new OrderingComparator( values, OrderingComparator.MODE_THIRD ) );

        for ( int i = 0; i < list.size(); i++ )
        {
            pos.setInt( list.get( i ), i );
        }
    }

    private static void link( Map lists, Object from, Object to )
    {
        List l = (List) lists.get( from );

        if ( l == null )
        {
            lists.put( from, l = new ArrayList() );
        }

        l.add( to );
    }

    /** Adds the value to the sum and count kept for the key. */
    private static void add( Map sums, Object key, double v )
    {
        double[] s = (double[]) sums.get( key );

        if ( s == null )
        {
            sums.put( key, s = new double[ 2 ] );
        }

        s[ 0 ] += v;
        s[ 1 ]++;
    }

    /**
     * The route of one edge: its items from the upper to the lower end, the ports (relative to
     * the node centres) and sides of both ends, the x at each item and the track per channel.
     */
    private static class Route
    {
        Edge edge;
        Object[] items;
        boolean up, flat;
        Point2 pa, pb;
        int sa, sb;
        double[] cols;
        int[] tracks;
    }

    private static final double SPACE = 20, LAYER_SPACE = 40, TRACK_SPACE = 10, GAP = 10;
    private static final double[] DX = { 0, 1, 0, -1 };
    private static final double[] DY = { -1, 0, 1, 0 };

    private byte mode = 1;
    private LayoutGraph g;
    private PathRouter router;
    private GroupingInfo groups;
    private Map reach, routeOf, ups, downs;
    private List routes;
    private NodeMap layer, left, pos;
}
