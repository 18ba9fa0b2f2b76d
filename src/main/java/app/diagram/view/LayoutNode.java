package app.diagram.view;

import app.table.DebugFlags;

import java.awt.Color;
import java.awt.Stroke;

/**
 * Painting style of a table node. A null stroke or colour means nothing is drawn.
 */
interface LayoutNode {
    
    /** Stroke of the boundary of the inner area. */
    Stroke getInsetStroke( DebugFlags drawProps );
    
    /** Line colour of the boundary of the inner area. */
    Color getInsetLineColor( DebugFlags drawProps );
    
    /** Fill colour of the inner area. */
    Color getInsetFillColor( DebugFlags drawProps );
    
    /** Stroke of the border. */
    Stroke getBorderStroke( DebugFlags drawProps );
    
    /** Line colour of the border. */
    Color getBorderLineColor( DebugFlags drawProps );
    
    /** Fill colour of the whole node. */
    Color getFillColor( DebugFlags drawProps );
}
