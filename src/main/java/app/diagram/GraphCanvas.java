package app.diagram;

import app.graph.NodeCursor;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.ArrayList;
import javax.swing.JComponent;

/**
 * A plain stand-in for the host program's canvas. Shows a diagram graph: each node's realizer, then the drawables on top. View and world
 * coordinates coincide.
 */
public class GraphCanvas extends JComponent {
    
    private final DiagramGraph graph;
    private final ArrayList drawables = new ArrayList();
    
    public GraphCanvas( DiagramGraph graph )
    {
        this.graph = graph;
    }
    
    public DiagramGraph getGraph()
    {
        return graph;
    }
    
    public double toWorldX( int x )
    {
        return x;
    }
    
    public double toWorldY( int y )
    {
        return y;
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
        for ( NodeCursor nc = graph.nodes(); nc.ok(); nc.next() ) {
            graph.getRealizer( nc.node() ).paint( g2 );
        }
        for ( int i = 0; i < drawables.size(); i++ ) {
            ((DrawableShape)drawables.get( i )).paint( g2 );
        }
        g2.dispose();
    }
}
