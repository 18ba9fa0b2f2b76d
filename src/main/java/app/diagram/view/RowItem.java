package app.diagram.view;

import app.geom.Insets;
import app.graph.ItemList;

/**
 * A row of a table.
 */
final class RowItem extends TableElement implements LayoutItem {
    
    RowItem( Object parent, double height, Insets insets )
    {
        super( parent, height, insets );
    }
    
    TableElement create( Object parent )
    {
        return new RowItem( parent, 0, null );
    }
    
    boolean isRow()
    {
        return true;
    }
    
    public LayoutContainer getParent()
    {
        return (LayoutContainer)parent;
    }
    
    /**
     * Removes this row from its parent and appends it to the rows of <code>parent</code>.
     */
    public void moveTo( LayoutContainer parent )
    {
        siblings().remove( this );
        this.parent = parent;
        siblings().add( this );
    }
    
    public void setIndex( int index )
    {
        siblings().remove( this );
        insert( siblings(), Math.max( 0, Math.min( index, siblings().size() ) ), this );
    }
    
    public void remove()
    {
        siblings().remove( this );
    }
    
    public ItemList getItemList()
    {
        return children;
    }
    
    public boolean isFixedSize()
    {
        return fixed;
    }
    
    public void setFixedSize( boolean fixedSize )
    {
        fixed = fixedSize;
    }
    
    public void setMinimumHeight( double minimumHeight )
    {
        minimum = minimumHeight;
    }
    
    public double getMinimumHeight()
    {
        return minimum;
    }
    
    public void setHeight( double height )
    {
        size = height;
    }
    
    public double getHeight()
    {
        return extent();
    }
}
