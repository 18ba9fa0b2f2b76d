package app.diagram.view;

import app.diagram.DrawableShape;

import java.awt.Graphics2D;

/**
 * Paints the shape it is given, if any.
 */
class PreviewDrawable implements DrawableShape {
    
    private DrawableShape shape;
    
    DrawableShape getShape()
    {
        return shape;
    }
    
    void setShape( DrawableShape shape )
    {
        this.shape = shape;
    }
    
    public void paint( Graphics2D g )
    {
        if ( shape != null ) {
            shape.paint( g );
        }
    }
}
