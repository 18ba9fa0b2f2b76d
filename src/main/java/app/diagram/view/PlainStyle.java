package app.diagram.view;

import app.table.DebugFlags;
import app.diagram.LineStroke;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Style without insets. Nothing is drawn for the inner area. The border always uses the line
 * stroke and color, and the fill comes from getFillColor2.
 */
class PlainStyle implements LayoutNode {
    
    private final boolean fixedWidthIncrease;                       // true if line width increased by constant value
    
    PlainStyle( boolean fixedWidthIncrease )
    {
        this.fixedWidthIncrease = fixedWidthIncrease;
    }
    
    /**
     * No boundary is drawn around the inner area.
     */
    public Stroke getInsetStroke(DebugFlags drawProps )
    {
        return null;
    }
    
    /**
     * No line color for the inner area.
     */
    public Color getInsetLineColor(DebugFlags drawProps )
    {
        return null;
    }
    
    /**
     * No fill color for the inner area.
     */
    public Color getInsetFillColor(DebugFlags drawProps )
    {
        return null;
    }
    
    /**
     * Returns the border stroke of this node.
     */
    public Stroke getBorderStroke(DebugFlags drawProps )
    {
        LineStroke localLine = drawProps.getLineStroke();
        if ( fixedWidthIncrease ) {
            // Widening works as in InsetStyle: the width is rounded up, then 2 is added, so 1.5
            // gives 4.
            return LineStroke.create((int)Math.ceil( localLine.getLineWidth() ) + 2, localLine.getStyle());
        } else {
            return localLine;
        }
    }
    
    /**
     * Color to use for painting the border.
     */
    public Color getBorderLineColor(DebugFlags drawProps )
    {
        return drawProps.getLineColor();
    }
    
    /**
     * Color to use for filling this node.
     */
    public Color getFillColor(DebugFlags drawProps )
    {
        return drawProps.getFillColor2();
    }
}
