package app.diagram;

import app.graph.NodeCursor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import javax.swing.JComponent;

/**
 * Shows a diagram graph: each node's realizer, then the drawables on top. A view point is the
 * world point scaled by the zoom after moving the origin to the upper left corner.
 */
public class GraphCanvas extends JComponent {
    
    private final DiagramGraph graph;
    private final ArrayList drawables = new ArrayList();
    private double originX, originY, zoom = 1;
    
    public GraphCanvas( DiagramGraph graph )
    {
        this.graph = graph;
    }
    
    public DiagramGraph getGraph()
    {
        return graph;
    }
    
    /**
     * Sets the world point shown at the upper left corner, and the zoom.
     */
    public void setView( double originX, double originY, double zoom )
    {
        this.originX = originX;
        this.originY = originY;
        this.zoom = zoom;
        updateView();
    }
    
    public double toWorldX( int x )
    {
        return x / zoom + originX;
    }
    
    public double toWorldY( int y )
    {
        return y / zoom + originY;
    }
    
    public void addDrawable( DrawableShape d )
    {
        drawables.add( d );
    }
    
    public void removeDrawable( DrawableShape d )
    {
        drawables.remove( d );
    }
    
    /**
     * Repaints the canvas.
     */
    public void updateView()
    {
        repaint();
    }
    
    protected void paintComponent( Graphics g )
    {
        Graphics2D g2 = (Graphics2D)g.create();
        g2.scale( zoom, zoom );
        g2.translate( -originX, -originY );
        for ( NodeCursor nc = graph.nodes(); nc.ok(); nc.next() ) {
            graph.getRealizer( nc.node() ).paint( g2 );
        }
        for ( int i = 0; i < drawables.size(); i++ ) {
            ((DrawableShape)drawables.get( i )).paint( g2 );
        }
        g2.dispose();
    }
}
