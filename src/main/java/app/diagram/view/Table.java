package app.diagram.view;

import app.geom.Insets;
import app.graph.ItemList;

import java.util.Arrays;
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
        TableElement.copy( columns, t.columns, t );
        TableElement.copy( rows, t.rows, t );
        return t;
    }
    
    public List getColumns()
    {
        return Arrays.asList( columns.toArray() );
    }
    
    public int getColumnCount()
    {
        return columns.size();
    }
    
    public List getRows()
    {
        return Arrays.asList( rows.toArray() );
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
    
    private static TableElement elementAt( ItemList list, double x, double y )
    {
        Object[] a = list.toArray();
        for ( int i = 0; i < a.length; i++ ) {
            TableElement e = (TableElement)a[i];
            if ( e.bounds.contains( x, y ) ) {
                TableElement inner = elementAt( e.children, x, y );
                return inner != null ? inner : e;
            }
        }
        return null;
    }
}
