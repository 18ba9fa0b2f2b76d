package app.diagram.view;

import app.geom.Insets;
import app.graph.ItemList;

import java.util.Iterator;
import java.util.List;

/**
 * The columns and rows of a table node, each list holding the top-level elements, and the
 * table's insets.
 */
public class Table implements ColumnContainer, LayoutContainer {
    
    final TableNode node;
    final ItemList columns = new ItemList();
    final ItemList rows = new ItemList();
    Insets insets = new Insets( 0, 0, 0, 0 );
    
    Table( TableNode node )
    {
        this.node = node;
    }
    
    /**
     * Returns a copy for <code>node</code> that keeps the keys of all elements.
     */
    Table copy( TableNode node )
    {
        Table t = new Table( node );
        t.insets = insets;
        for ( Iterator it = columns.iterator(); it.hasNext(); ) {
            t.columns.add( ((TableElement)it.next()).copy( t ) );
        }
        for ( Iterator it = rows.iterator(); it.hasNext(); ) {
            t.rows.add( ((TableElement)it.next()).copy( t ) );
        }
        return t;
    }
    
    public List getColumns()
    {
        return columns;
    }
    
    public int getColumnCount()
    {
        return columns.size();
    }
    
    public List getRows()
    {
        return rows;
    }
    
    public Insets getInsets()
    {
        return insets;
    }
    
    public void setInsets( Insets insets )
    {
        this.insets = insets;
    }
    
    /**
     * Returns the innermost column that contains the point, or null.
     */
    public Column columnAt( double x, double y )
    {
        node.layout();
        return (Column)elementAt( columns, x, y );
    }
    
    private static TableElement elementAt( List list, double x, double y )
    {
        for ( Iterator it = list.iterator(); it.hasNext(); ) {
            TableElement e = (TableElement)it.next();
            if ( e.bounds.contains( x, y ) ) {
                TableElement inner = elementAt( e.children, x, y );
                return inner != null ? inner : e;
            }
        }
        return null;
    }
}
