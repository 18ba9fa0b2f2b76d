package app.diagram;

import java.awt.BasicStroke;

/**
 * A stroke of whole-number width in one of three styles: 0 solid, 1 dashed, 2 dotted.
 */
public class LineStroke extends BasicStroke {
    
    private final byte style;
    
    private LineStroke( int width, byte style )
    {
        super( width, CAP_SQUARE, JOIN_MITER, 10, dashes( width, style ), 0 );
        this.style = style;
    }
    
    private static float[] dashes( int width, byte style )
    {
        if ( style == 1 ) {
            return new float[]{ 4 * width, 2 * width };
        } else if ( style == 2 ) {
            return new float[]{ width, 2 * width };
        } else {
            return null;
        }
    }
    
    /**
     * Returns a stroke of the given width and style.
     */
    public static LineStroke create( int width, byte style )
    {
        return new LineStroke( width, style );
    }
    
    /**
     * Returns the style: 0 solid, 1 dashed, 2 dotted.
     */
    public byte getStyle()
    {
        return style;
    }
}
