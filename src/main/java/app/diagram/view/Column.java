package app.diagram.view;

import app.geom.Insets;

import java.awt.geom.Rectangle2D;

/**
 * A column of a table; it may hold nested columns.
 */
public interface Column extends ColumnContainer {
    
    /**
     * Returns the table or the enclosing column.
     */
    ColumnContainer getParent();
    
    /**
     * Returns the 0-based index among the parent's columns.
     */
    int getIndex();
    
    Rectangle2D getBounds();
    
    /**
     * Returns the insets between the bounds and the inner area, or null.
     */
    Insets getInsets();
    
    void setInsets( Insets insets );
    
    /**
     * Returns the width: the largest of the set width, the minimum width and the children's
     * widths plus left and right insets.
     */
    double getWidth();
    
    void setMinimumWidth( double width );
}
