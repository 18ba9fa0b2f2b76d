package app.diagram.view;

import app.table.DebugFlags;
import app.diagram.LineStroke;
import app.geom.Insets;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Style for a table with insets. The stroke and line color go either to the inset boundary or to
 * the outer border, never to both, depending on whether any inset side is positive.
 */
class InsetStyle implements LayoutNode {
    
    private final boolean fixedWidthIncrease;                       // true if line width increased by constant value
    
    InsetStyle( boolean fixedWidthIncrease )
    {
        this.fixedWidthIncrease = fixedWidthIncrease;
    }
    
    /**
     * Returns the stroke for the boundary between the insets area and the
     * inner area of the table, or null if the table has no insets.
     */
    public Stroke getInsetStroke( DebugFlags drawProps )
    {
        return hasInsets( drawProps ) ? createStroke( drawProps ) : null;
    }
    
    /**
     * Returns the line color for the boundary between the insets area and the
     * inner area of the table, or null if the table has no insets.
     */
    public Color getInsetLineColor( DebugFlags drawProps )
    {
        return hasInsets( drawProps ) ? drawProps.getLineColor() : null;
    }
    
    /**
     * Returns the fill color of the inner area.
     */
    public Color getInsetFillColor(DebugFlags drawProps )
    {
        return drawProps.getFillColor();
    }
    
    /**
     * Returns the border stroke, or null if the table has insets.
     */
    public Stroke getBorderStroke(DebugFlags drawProps )
    {
        return hasInsets( drawProps ) ? null : createStroke( drawProps );
    }
    
    /**
     * Returns the border line color, or null if the table has insets.
     */
    public Color getBorderLineColor(DebugFlags drawProps )
    {
        return hasInsets( drawProps ) ? null : drawProps.getLineColor();
    }
    
    /**
     * Returns the fill color.
     */
    public Color getFillColor(DebugFlags drawProps )
    {
        return drawProps.getFillColor();
    }
    
    private Stroke createStroke( DebugFlags drawProps )
    {
        LineStroke localLine = drawProps.getLineStroke();
        if ( fixedWidthIncrease ) {
            // The width is rounded up before adding 2, so a width of 1.5 gives a stroke of width
            // 4. The line style is kept.
            return LineStroke.create((int)Math.ceil( localLine.getLineWidth() ) + 2, localLine.getStyle());
        } else {
            return localLine;
        }
    }
    
    private boolean hasInsets( DebugFlags drawProps )
    {
        Insets insets = insetsOf( drawProps );
        // One positive side is enough. Insets that are all zero or negative, or none at all,
        // count as no insets, and the stroke goes to the border.
        return insets != null && ( insets.top > 0 || insets.left > 0
        || insets.bottom > 0 || insets.right > 0 );
    }
    
    private Insets insetsOf( DebugFlags drawProps )
    {
        if ( drawProps instanceof TableNode ) {
            return ((TableNode)drawProps).getTable().getInsets();
        } else {
            return null;
        }
    }
}
