package app.diagram.view;

import app.geom.Insets;
import app.graph.ItemList;

import java.awt.geom.Rectangle2D;
import java.util.Arrays;

/**
 * State shared by columns and rows: an identity key, the parent (the table or an element of the
 * same kind), nested children, insets and sizes along the element's axis.
 */
abstract class TableElement {
    
    /** Identity of this element; copies keep it. */
    Object key = new Object();
    Object parent;
    final ItemList children = new ItemList();
    Insets insets;
    double size;                                               // preferred width or height
    double minimum;
    boolean fixed;                                             // size does not follow children
    final Rectangle2D.Double bounds = new Rectangle2D.Double();
    
    TableElement( Object parent, double size, Insets insets )
    {
        this.parent = parent;
        this.size = size;
        this.insets = insets;
    }
    
    /**
     * Returns a new empty element of the same kind under <code>parent</code>.
     */
    abstract TableElement create( Object parent );
    
    /**
     * Returns whether this is a row (vertical axis) rather than a column.
     */
    abstract boolean isRow();
    
    /**
     * Returns the list that holds this element.
     */
    ItemList siblings()
    {
        if ( parent instanceof Table ) {
            return isRow() ? ((Table)parent).rows : ((Table)parent).columns;
        }
        return ((TableElement)parent).children;
    }
    
    /**
     * Returns the table node that holds this element.
     */
    TableNode owner()
    {
        Object p = parent;
        while ( p instanceof TableElement ) {
            p = ((TableElement)p).parent;
        }
        return ((Table)p).node;
    }
    
    /**
     * Returns the size along the axis: the largest of the preferred size, the minimum and, unless
     * fixed, the children's sizes plus the insets along the axis.
     */
    double extent()
    {
        double s = Math.max( size, minimum );
        if ( fixed || children.isEmpty() ) {
            return s;
        }
        double sum = total( children );
        if ( insets != null ) {
            sum += isRow() ? insets.top + insets.bottom : insets.left + insets.right;
        }
        return Math.max( s, sum );
    }
    
    /**
     * Returns a copy under <code>parent</code> that keeps the keys of this element and its
     * children.
     */
    TableElement copy( Object parent )
    {
        TableElement c = create( parent );
        c.key = key;
        c.size = size;
        c.minimum = minimum;
        c.fixed = fixed;
        c.insets = insets;
        copy( children, c.children, c );
        return c;
    }
    
    /**
     * Appends copies of the elements of <code>from</code> to <code>to</code>.
     */
    static void copy( ItemList from, ItemList to, Object parent )
    {
        Object[] a = from.toArray();
        for ( int i = 0; i < a.length; i++ ) {
            to.add( ((TableElement)a[i]).copy( parent ) );
        }
    }
    
    /**
     * Returns the sum of the extents of the elements.
     */
    static double total( ItemList list )
    {
        double sum = 0;
        Object[] a = list.toArray();
        for ( int i = 0; i < a.length; i++ ) {
            sum += ((TableElement)a[i]).extent();
        }
        return sum;
    }
    
    /**
     * Inserts <code>value</code> at <code>index</code> (at most the size) of the list.
     */
    static void insert( ItemList list, int index, Object value )
    {
        Object[] a = list.toArray();
        list.clear();
        for ( int i = 0; i <= a.length; i++ ) {
            if ( i == index ) {
                list.add( value );
            }
            if ( i < a.length ) {
                list.add( a[i] );
            }
        }
    }
    
    public int getIndex()
    {
        return Arrays.asList( siblings().toArray() ).indexOf( this );
    }
    
    /**
     * Returns the bounds, laid out anew.
     */
    public Rectangle2D getBounds()
    {
        owner().layout();
        return bounds;
    }
    
    public Insets getInsets()
    {
        return insets;
    }
    
    public void setInsets( Insets insets )
    {
        this.insets = insets;
    }
}
