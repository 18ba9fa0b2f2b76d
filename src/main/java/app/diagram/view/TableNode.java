package app.diagram.view;

import app.diagram.NodeLabel;
import app.geom.Insets;
import app.geom.Point2;
import app.geom.Size;
import app.graph.ItemList;
import app.table.DebugFlags;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * A node realizer that shows a table of nested columns and rows. Its size follows from the
 * table: columns run left to right after the row headers, rows top to bottom below the column
 * headers. A table always keeps at least one column.
 */
public class TableNode extends DebugFlags {
    
    private static final Insets NONE = new Insets( 0, 0, 0, 0 );
    
    private final Table table;
    private double defaultColumnWidth = 80;
    private Insets defaultColumnInsets = new Insets( 20, 0, 0, 0 );
    private LayoutNode style = new InsetStyle( false );
    
    /**
     * Creates a table of one column and one row 100 high.
     */
    public TableNode()
    {
        table = new Table( this );
        table.columns.add( new Label( table, defaultColumnWidth, defaultColumnInsets ) );
        table.rows.add( new RowItem( table, 100, null ) );
    }
    
    /**
     * Copies <code>src</code>; rows and columns keep their keys.
     */
    protected TableNode( TableNode src )
    {
        super( src );
        table = src.table.copy( this );
        defaultColumnWidth = src.defaultColumnWidth;
        defaultColumnInsets = src.defaultColumnInsets;
        style = src.style;
    }
    
    public DebugFlags createCopy()
    {
        return new TableNode( this );
    }
    
    public Table getTable()
    {
        return table;
    }
    
    /**
     * Returns the node that holds the row.
     */
    public static TableNode ofRow( LayoutItem row )
    {
        return ((TableElement)row).owner();
    }
    
    /**
     * Returns the node that holds the column.
     */
    public static TableNode ofColumn( Column column )
    {
        return ((TableElement)column).owner();
    }
    
    public double getDefaultColumnWidth()
    {
        return defaultColumnWidth;
    }
    
    public void setDefaultColumnWidth( double width )
    {
        defaultColumnWidth = width;
    }
    
    public Insets getDefaultColumnInsets()
    {
        return defaultColumnInsets;
    }
    
    /**
     * Chooses the painting style: plain (no inner area) or inset, with the line widened by 2 for
     * an emphasised node.
     */
    public void setStyle( boolean plain, boolean emphasised )
    {
        style = plain ? (LayoutNode)new PlainStyle( emphasised ) : new InsetStyle( emphasised );
    }
    
    /**
     * Returns the distance from the left side to the first column: the table's left inset plus
     * the depth of the row headers.
     */
    public double getColumnsOffset()
    {
        return table.insets.left + depth( table.rows, true );
    }
    
    public double getWidth()
    {
        layout();
        return width;
    }
    
    public double getHeight()
    {
        layout();
        return height;
    }
    
    /**
     * Returns the largest sum of leading insets (left for rows, top for columns) along a chain of
     * nested elements.
     */
    private static double depth( ItemList list, boolean rows )
    {
        double d = 0;
        Object[] a = list.toArray();
        for ( int k = 0; k < a.length; k++ ) {
            TableElement e = (TableElement)a[k];
            double i = e.insets == null ? 0 : rows ? e.insets.left : e.insets.top;
            d = Math.max( d, i + depth( e.children, rows ) );
        }
        return d;
    }
    
    /**
     * Sets the node size from the table and the bounds of all rows and columns.
     */
    void layout()
    {
        Insets ti = table.insets;
        double columnsX = x + getColumnsOffset();
        double rowsY = y + ti.top + depth( table.columns, false );
        width = columnsX - x + TableElement.total( table.columns ) + ti.right;
        height = rowsY - y + TableElement.total( table.rows ) + ti.bottom;
        place( table.columns, columnsX, y + ti.top, height - ti.top - ti.bottom, false );
        place( table.rows, rowsY, x + ti.left, width - ti.left - ti.right, true );
    }
    
    /**
     * Lays the elements one after another from <code>pos</code> along their axis, each spanning
     * <code>length</code> across from <code>across</code>, children inside the insets.
     */
    private static void place( ItemList list, double pos, double across, double length, boolean rows )
    {
        Object[] a = list.toArray();
        for ( int k = 0; k < a.length; k++ ) {
            TableElement e = (TableElement)a[k];
            double size = e.extent();
            if ( rows ) {
                e.bounds.setRect( across, pos, length, size );
            } else {
                e.bounds.setRect( pos, across, size, length );
            }
            Insets i = e.insets == null ? NONE : e.insets;
            if ( rows ) {
                place( e.children, pos + i.top, across + i.left, length - i.left - i.right, true );
            } else {
                place( e.children, pos + i.left, across + i.top, length - i.top - i.bottom, false );
            }
            pos += size;
        }
    }
    
    /**
     * Places labels of an attachment model on their row or column, others in the centre.
     */
    public Point2 locate( NodeLabel label, Size size )
    {
        if ( label.getModel() instanceof AttachmentModel ) {
            return ((AttachmentModel)label.getModel()).locate( size, this, label.getModelParameter() );
        }
        return super.locate( label, size );
    }
    
    /**
     * Paints fill, inner area, column and row outlines, border and labels as the style gives.
     */
    public void paint( Graphics2D g )
    {
        layout();
        Insets ti = table.insets;
        Rectangle2D box = new Rectangle2D.Double( x, y, width, height );
        Rectangle2D inner = new Rectangle2D.Double( x + ti.left, y + ti.top,
                width - ti.left - ti.right, height - ti.top - ti.bottom );
        paint( g, box, style.getFillColor( this ), null, null );
        paint( g, inner, style.getInsetFillColor( this ), style.getInsetStroke( this ), style.getInsetLineColor( this ) );
        outline( g, table.columns );
        outline( g, table.rows );
        paint( g, box, null, style.getBorderStroke( this ), style.getBorderLineColor( this ) );
        paintLabels( g );
    }
    
    private void outline( Graphics2D g, ItemList list )
    {
        Object[] a = list.toArray();
        for ( int k = 0; k < a.length; k++ ) {
            TableElement e = (TableElement)a[k];
            paint( g, e.bounds, null, getLineStroke(), getLineColor() );
            outline( g, e.children );
        }
    }
    
    private static void paint( Graphics2D g, Rectangle2D r, Color fill, Stroke stroke, Color line )
    {
        if ( fill != null ) {
            g.setColor( fill );
            g.fill( r );
        }
        if ( stroke != null && line != null ) {
            g.setStroke( stroke );
            g.setColor( line );
            g.draw( r );
        }
    }
}
