package app.diagram.view;

import app.geom.Insets;

import java.util.Arrays;
import java.util.List;

/**
 * A column of a table.
 */
final class Label extends TableElement implements Column {
    
    Label( Object parent, double width, Insets insets )
    {
        super( parent, width, insets );
    }
    
    TableElement create( Object parent )
    {
        return new Label( parent, 0, null );
    }
    
    boolean isRow()
    {
        return false;
    }
    
    public ColumnContainer getParent()
    {
        return (ColumnContainer)parent;
    }
    
    public List getColumns()
    {
        return Arrays.asList( children.toArray() );
    }
    
    public int getColumnCount()
    {
        return children.size();
    }
    
    public double getWidth()
    {
        return extent();
    }
    
    public void setMinimumWidth( double width )
    {
        minimum = width;
    }
}
