package app.diagram.view;

import app.diagram.DrawableShape;
import app.geom.Insets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A translucent box with an inner box inset from it.
 */
class InsetsShape extends Rectangle2D.Double implements DrawableShape {
    
    private Insets insets;
    
    void setInsets( Insets insets )
    {
        this.insets = insets;
    }
    
    public void paint( Graphics2D g )
    {
        g.setColor( new Color( 0, 0, 255, 64 ) );
        g.fill( this );
        g.setColor( Color.blue );
        g.draw( this );
        if ( insets != null ) {
            g.draw( new Rectangle2D.Double( x + insets.left, y + insets.top,
                    width - insets.left - insets.right, height - insets.top - insets.bottom ) );
        }
    }
}
