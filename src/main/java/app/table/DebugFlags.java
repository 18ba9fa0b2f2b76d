package app.table;

import app.diagram.LineStroke;
import app.diagram.NodeLabel;
import app.geom.Point2;
import app.geom.Size;
import app.graph.Node;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;

/**
 * Holds the global debug switch, and is the base of node realizers: the box, colours, stroke,
 * labels and ports of one node.
 */
public class DebugFlags {
    
    /** Global debug switch. */
    public static boolean enabled = false;
    
    protected double x, y, width = 30, height = 30;
    private Color lineColor = Color.black;
    private Color fillColor = new Color( 255, 204, 0 );
    private Color fillColor2;
    private LineStroke lineStroke = LineStroke.create( 1, (byte)0 );
    private final ArrayList labels = new ArrayList();
    private final ArrayList ports = new ArrayList();
    private Node node;
    
    public DebugFlags()
    {
    }
    
    /**
     * Copies box, colours, stroke, ports and labels of <code>src</code>, but not its node.
     */
    protected DebugFlags( DebugFlags src )
    {
        x = src.x;
        y = src.y;
        width = src.width;
        height = src.height;
        lineColor = src.lineColor;
        fillColor = src.fillColor;
        fillColor2 = src.fillColor2;
        lineStroke = src.lineStroke;
        ports.addAll( src.ports );
        for ( int i = 0; i < src.getLabelCount(); i++ ) {
            NodeLabel l = src.getLabel( i );
            addLabel( new NodeLabel( l.getText(), l.getModel(), l.getModelParameter() ) );
        }
    }
    
    /**
     * Returns a copy that is not bound to a node.
     */
    public DebugFlags createCopy()
    {
        return new DebugFlags( this );
    }
    
    public double getX()
    {
        return x;
    }
    
    public double getY()
    {
        return y;
    }
    
    public double getWidth()
    {
        return width;
    }
    
    public double getHeight()
    {
        return height;
    }
    
    public void setLocation( double x, double y )
    {
        this.x = x;
        this.y = y;
    }
    
    public void setSize( double width, double height )
    {
        this.width = width;
        this.height = height;
    }
    
    /**
     * Returns whether the point lies in the box (right and bottom edges excluded).
     */
    public boolean contains( double px, double py )
    {
        return px >= getX() && py >= getY() && px < getX() + getWidth() && py < getY() + getHeight();
    }
    
    public Node getNode()
    {
        return node;
    }
    
    public void setNode( Node node )
    {
        this.node = node;
    }
    
    public Color getLineColor()
    {
        return lineColor;
    }
    
    public void setLineColor( Color c )
    {
        lineColor = c;
    }
    
    public Color getFillColor()
    {
        return fillColor;
    }
    
    public void setFillColor( Color c )
    {
        fillColor = c;
    }
    
    /**
     * Returns the second fill colour, null unless set.
     */
    public Color getFillColor2()
    {
        return fillColor2;
    }
    
    public void setFillColor2( Color c )
    {
        fillColor2 = c;
    }
    
    public LineStroke getLineStroke()
    {
        return lineStroke;
    }
    
    public void setLineStroke( LineStroke s )
    {
        lineStroke = s;
    }
    
    /**
     * Adds a label and makes this its owner.
     */
    public void addLabel( NodeLabel label )
    {
        label.setOwner( this );
        labels.add( label );
    }
    
    public int getLabelCount()
    {
        return labels.size();
    }
    
    public NodeLabel getLabel( int i )
    {
        return (NodeLabel)labels.get( i );
    }
    
    public int getPortCount()
    {
        return ports.size();
    }
    
    public Object getPort( int i )
    {
        return ports.get( i );
    }
    
    /**
     * Returns the upper left corner for a label of the given size: centred on the box.
     */
    public Point2 locate( NodeLabel label, Size size )
    {
        return new Point2( getX() + ( getWidth() - size.width ) / 2, getY() + ( getHeight() - size.height ) / 2 );
    }
    
    /**
     * Fills and outlines the box, then paints the labels.
     */
    public void paint( Graphics2D g )
    {
        Rectangle2D r = new Rectangle2D.Double( getX(), getY(), getWidth(), getHeight() );
        if ( fillColor != null ) {
            g.setColor( fillColor );
            g.fill( r );
        }
        g.setStroke( lineStroke );
        g.setColor( lineColor );
        g.draw( r );
        paintLabels( g );
    }
    
    protected void paintLabels( Graphics2D g )
    {
        for ( int i = 0; i < labels.size(); i++ ) {
            getLabel( i ).paint( g );
        }
    }
}
