package app.diagram;

import java.awt.Graphics2D;

/**
 * Something a canvas paints on top of the graph.
 */
public interface DrawableShape {
    
    /**
     * Paints this shape in world coordinates.
     */
    void paint( Graphics2D g );
}
