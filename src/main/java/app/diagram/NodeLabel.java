package app.diagram;

import app.geom.Point2;
import app.geom.Size;
import app.graph.Node;
import app.table.DebugFlags;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/**
 * A text label of a node. Its model and model parameter decide where the owner places it.
 */
public class NodeLabel {
    
    private final String text;
    private final Object model;
    private Object parameter;
    private DebugFlags owner;
    
    public NodeLabel( String text, Object model, Object parameter )
    {
        this.text = text;
        this.model = model;
        this.parameter = parameter;
    }
    
    public String getText()
    {
        return text;
    }
    
    public Object getModel()
    {
        return model;
    }
    
    public Object getModelParameter()
    {
        return parameter;
    }
    
    public DebugFlags getOwner()
    {
        return owner;
    }
    
    public void setOwner( DebugFlags owner )
    {
        this.owner = owner;
    }
    
    /**
     * Returns the node of the owner.
     */
    public Node getNode()
    {
        return owner.getNode();
    }
    
    /**
     * Returns the size of the text: 7 per character plus 4, and 16 high.
     */
    public Size getSize()
    {
        return new Size( 7 * text.length() + 4, 16 );
    }
    
    /**
     * Returns the box the owner places this label in.
     */
    public Rectangle2D getBounds()
    {
        Size size = getSize();
        Point2 p = owner.locate( this, size );
        return new Rectangle2D.Double( p.x, p.y, size.width, size.height );
    }
    
    public void paint( Graphics2D g )
    {
        Rectangle2D b = getBounds();
        g.setColor( Color.black );
        g.drawString( text, (float)b.getX() + 2, (float)b.getMaxY() - 4 );
    }
}
