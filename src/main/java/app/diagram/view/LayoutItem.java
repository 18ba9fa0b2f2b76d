package app.diagram.view;

import app.geom.Insets;
import app.graph.ItemList;

import java.awt.geom.Rectangle2D;

/**
 * An item of the table layout that can itself hold further items.
 */
public interface LayoutItem extends LayoutContainer {
    
    /**
     * Returns the parent of this item.
     */
    LayoutContainer getParent();
    
    /**
     * Moves this item into <code>parent</code>.
     * 
     * @param parent The new parent for this item
     */
    void moveTo( LayoutContainer parent );
    
    /**
     * Sets the 0-based index of this item among its siblings.
     */
    void setIndex(int index);
    
    /**
     * Returns the 0-based index of this item in the sequence of its
     * parent's children.
     * 
     * @return the 0-based index of this item in the sequence of its
     *         parent's children.
     */
    int getIndex();
    
    /**
     * Removes this item from its parent.
     */
    void remove();
    
    /**
     * Returns the list of items held by this item.
     */
    ItemList getItemList();
    
    /**
     * Returns whether the size of this item is fixed
     * (<code>true</code>) or variable (<code>false</code>).
     * 
     * @return whether the size of this item is fixed or variable.
     * @see #setFixedSize(boolean)
     */
    boolean isFixedSize();
    
    /**
     * Specifies whether the size of this item is fixed (<code>true</code>)
     * or variable (<code>false</code>).
     * 
     * @see #isFixedSize()
     * @param fixedSize whether the size of this item is fixed.
     */
    void setFixedSize( boolean fixedSize );
    
    /**
     * Specifies the minimum height of this item.
     * 
     * @see #getMinimumHeight()
     * @param minimumHeight The new minimum height of this item
     */
    void setMinimumHeight( double minimumHeight );
    
    /**
     * Returns the minimum height of this item.
     * 
     * @see #setMinimumHeight(double)
     */
    double getMinimumHeight();
    
    /**
     * Specifies the height of this item.
     * 
     * @see #getHeight()
     * @param height The new height of this item
     */
    void setHeight( double height );
    
    /**
     * Returns the height of this item.
     * 
     * @see #setHeight(double)
     */
    double getHeight();
    
    /**
     * @return the bounding box of this item.
     */
    Rectangle2D getBounds();
    
    /**
     * Specifies the insets between the bounding box of this item and
     * its inner area.
     * 
     * @see #getInsets()
     * @param insets the insets to be applied to this item
     */
    void setInsets( Insets insets );
    
    /**
     * Returns the insets between the bounding box of this item and its
     * inner area.
     * 
     * @return the insets between the bounding box of this item and its
     *         inner area.
     * @see #setInsets(Insets)
     */
    Insets getInsets();
}
