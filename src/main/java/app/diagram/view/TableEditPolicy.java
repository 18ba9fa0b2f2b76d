package app.diagram.view;

import app.diagram.DiagramGraph;
import app.diagram.GraphCanvas;
import app.diagram.HitInfo;
import app.diagram.NodeLabel;
import app.graph.ItemList;
import app.graph.Node;
import app.graph.NodeCursor;
import app.table.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Finds what lies under the pointer, and inserts and sizes the columns of table nodes.
 */
public class TableEditPolicy {
    
    /**
     * Returns what lies at the point, the node painted last first: one of its labels, else the
     * node itself. Nothing found gives an empty result.
     */
    public static HitInfo hitTest( GraphCanvas canvas, double x, double y )
    {
        DiagramGraph graph = canvas.getGraph();
        ArrayList nodes = new ArrayList();
        for ( NodeCursor nc = graph.nodes(); nc.ok(); nc.next() ) {
            nodes.add( nc.node() );
        }
        for ( int i = nodes.size() - 1; i >= 0; i-- ) {
            Node node = (Node)nodes.get( i );
            DebugFlags r = graph.getRealizer( node );
            for ( Iterator it = new FlagsIterator( r ); it.hasNext(); ) {
                Object o = it.next();
                if ( o instanceof NodeLabel && ((NodeLabel)o).getBounds().contains( x, y ) ) {
                    return new HitInfo( null, (NodeLabel)o );
                }
            }
            if ( r.contains( x, y ) ) {
                return new HitInfo( node, null );
            }
        }
        return new HitInfo( null, null );
    }
    
    public static DebugFlags getRealizer( DiagramGraph graph, Node node )
    {
        return graph.getRealizer( node );
    }
    
    /**
     * Returns the container in <code>node</code> that matches <code>container</code>: the column
     * with the same key, else the table.
     */
    public static ColumnContainer findContainer( ColumnContainer container, TableNode node )
    {
        if ( container instanceof TableElement ) {
            TableElement e = AttachmentModel.find( node.getTable().columns.toArray(), ((TableElement)container).key );
            if ( e != null ) {
                return (Column)e;
            }
        }
        return node.getTable();
    }
    
    /**
     * Inserts a column with the node's default width and insets at <code>index</code> (at most
     * the number of columns) of <code>container</code>.
     */
    public Column insertColumn( ColumnContainer container, int index )
    {
        TableNode node = container instanceof Table ? ((Table)container).node : ((TableElement)container).owner();
        Label column = new Label( container, node.getDefaultColumnWidth(), node.getDefaultColumnInsets() );
        ItemList columns = container instanceof Table ? ((Table)container).columns : ((TableElement)container).children;
        TableElement.insert( columns, Math.min( index, columns.size() ), column );
        return column;
    }
    
    /**
     * Sets the width of the column (never below its minimum). With <code>keepTotal</code> the
     * next sibling, if any, takes up the difference.
     */
    public void setColumnWidth( Column column, double width, boolean keepTotal )
    {
        TableElement e = (TableElement)column;
        double old = e.extent();
        e.size = width;
        Object[] siblings = e.siblings().toArray();
        int next = e.getIndex() + 1;
        if ( keepTotal && next < siblings.length ) {
            TableElement n = (TableElement)siblings[next];
            n.size = n.extent() - ( e.extent() - old );
        }
    }
}
