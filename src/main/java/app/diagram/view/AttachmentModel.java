package app.diagram.view;

import app.geom.Point2;
import app.geom.Rect;
import app.geom.Size;

import java.util.Collection;
import java.util.Iterator;

/**
 * Label model that attaches labels to the rows or columns of a table node. The parameter names
 * the element by its key.
 */
public abstract class AttachmentModel {
    
    /** Inside the first element, centred. */
    private static final AttachmentParameter DEFAULT = new AttachmentParameter( null, true, 0.5 );
    
    private final double margin;
    
    AttachmentModel( double margin )
    {
        this.margin = margin;
    }
    
    /**
     * Returns the parameter for a label inside the first element, centred.
     */
    public Object createDefaultParameter()
    {
        return DEFAULT;
    }
    
    /**
     * Returns the gap kept to the element's sides.
     */
    public double getMargin()
    {
        return margin;
    }
    
    /**
     * Returns the parameter for a label in <code>box</code> near <code>element</code>.
     */
    abstract AttachmentParameter getPosition( Rect box, TableElement element );
    
    /**
     * Returns the upper left corner of a label of the given size.
     */
    abstract Point2 getLocation( Size size, TableElement element, AttachmentParameter p );
    
    /**
     * Returns the top-level elements this model attaches to.
     */
    abstract Collection getElements( Table table );
    
    /**
     * Returns the upper left corner of a label on <code>node</code>: at the element the parameter
     * names, else at the first element, else in the node's centre.
     */
    public Point2 locate( Size size, TableNode node, Object parameter )
    {
        AttachmentParameter p = toParameter( parameter );
        TableElement e = findElement( node, this, p );
        if ( e == null ) {
            Iterator it = getElements( node.getTable() ).iterator();
            if ( !it.hasNext() ) {
                return new Point2( node.getX() + ( node.getWidth() - size.width ) / 2,
                        node.getY() + ( node.getHeight() - size.height ) / 2 );
            }
            e = (TableElement)it.next();
        }
        return getLocation( size, e, p );
    }
    
    /**
     * Returns the element of <code>node</code> whose key is the parameter's key, or null.
     */
    static TableElement findElement( TableNode node, AttachmentModel model, AttachmentParameter p )
    {
        return find( model.getElements( node.getTable() ).toArray(), p.key );
    }
    
    /**
     * Searches the elements and their children depth first for the key (==).
     */
    static TableElement find( Object[] elements, Object key )
    {
        for ( int i = 0; i < elements.length; i++ ) {
            TableElement e = (TableElement)elements[i];
            TableElement hit = e.key == key ? e : find( e.children.toArray(), key );
            if ( hit != null ) {
                return hit;
            }
        }
        return null;
    }
    
    /**
     * Returns the object as a parameter; anything else gives the default parameter.
     */
    static AttachmentParameter toParameter( Object o )
    {
        return o instanceof AttachmentParameter ? (AttachmentParameter)o : DEFAULT;
    }
}
