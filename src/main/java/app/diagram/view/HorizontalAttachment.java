/*
 * Converts a label box into an AttachmentParameter keyed to a table row, and back into a label
 * location. getPosition decides between outside left or right, when the label's center is beyond
 * the row's x range, and an inside ratio of the label's left edge along the row's usable width.
 * getLocation inverts that and centers the label vertically on the row. Static helpers resolve the
 * row a label refers to and collect the labels keyed to a row.
 */
package app.diagram.view;

import app.diagram.NodeLabel;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Size;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Places labels along the horizontal extent of a row.
 *
 * A label inside the row is positioned by a ratio between the left and the
 * right boundary (minus the margin); otherwise it is placed left or right of
 * the row.
 */
public final class HorizontalAttachment extends AttachmentModel {
	
	public HorizontalAttachment()
	{
		// The no-argument form uses a margin of 3.
		this(3);
	}
	
	public HorizontalAttachment( double amargin)
	{
		super(amargin);
	}
	
	public Object createDefaultParameter()
	{
		return super.createDefaultParameter();
	}
	
	
	AttachmentParameter getPosition( Rect otherBox, TableElement node )
	{
		double m = getMargin();
		// compute horizontal position of center
		double center = otherBox.x + 0.5*otherBox.width;
		Rectangle2D b = node.getBounds();
		// For an outside position only the side matters: ratio 0 for left, 1 for right, which
		// getLocation splits at 0.5.
		if ( center < b.getX() ) {
			// left side
			return new AttachmentParameter( node.key, false, 0 );
		}
		if ( center > b.getMaxX() ) {
			// right side
			return new AttachmentParameter( node.key, false, 1 );
		}
		
		// compute position w.r.t. left and right boundary/margin
		double ox      = otherBox.x;
		// Usable length is row width minus label width minus both margins. For example, row x 0
		// width 100, margin 3 and label width 20 give xmin 3 and len 74; a label at x 40 yields
		// ratio 37/74 = 0.5, and getLocation turns 0.5 back into x 40.
		double len  = b.getWidth() - otherBox.width - 2*m;
		double xmin = b.getX()+m;
		double xmax = xmin + len;
		if ( ox < xmin ) {
			return new AttachmentParameter( node.key, true, 0 );
		}
		if ( ox > xmax ) {
			return new AttachmentParameter( node.key, true, 1 );
		}
		return new AttachmentParameter( node.key, true, (ox-xmin)/len );
	}
	
	Point2 getLocation( Size otherSize, TableElement node, AttachmentParameter sector )
	{
		double m = getMargin();
		Rectangle2D b = node.getBounds();
		
		double cy = b.getCenterY();
		double y = cy - otherSize.height*0.5;
		double x;
		if ( sector.inside ) {
			// anchor sector
			double len = b.getWidth() - otherSize.width - 2*m;
			double xmin = b.getX()+m;
			x = xmin+len*sector.ratio;
		} else {
			// An outside label sits one margin beyond the row: left of it with its right edge at x
			// minus margin, or right of maxX.
			if ( sector.ratio<0.5 ) {
				x = b.getX() - otherSize.width - m;
			} else {
				x = b.getMaxX() + m;
			}
		}
		return new Point2( x, y );
	}
	
	Collection getElements(Table parent)
	{
		return parent.getRows();
	}
	
	public static LayoutItem rowOf(NodeLabel po)
	{
		if ( po.getModel() instanceof HorizontalAttachment ) {
			return (LayoutItem)findElement( (TableNode)po.getOwner(), (HorizontalAttachment)po.getModel(), toParameter(po.getModelParameter()) );
		} else {
			return null;
		}
	}
	
	public static LayoutItem findRow( TableNode parent, Object property )
	{
		return (LayoutItem)findElement( parent, new HorizontalAttachment(), toParameter(property) );
	}
	
	public static Collection getLabels( LayoutItem node )
	{
		TableNode table = TableNode.ofRow(node);
		ArrayList res = new ArrayList( table.getLabelCount() );
		Object label = ((RowItem)node).key;
		for ( int i = 0, size = table.getLabelCount(); i < size; i++ ) {
			NodeLabel po = table.getLabel(i);
			// Row keys are compared by identity, not equals.
			if ( ( po.getModel() instanceof HorizontalAttachment ) && label==toParameter(po.getModelParameter()).key ) {
				res.add(po);
			}
		}
		return res;
	}
	
	public static double getRatio( Object property )
	{
		AttachmentParameter mc = toParameter(property);
		return mc.ratio;
	}
	
	public static Object createParameter( LayoutItem node, boolean attached, double weight )
	{
		return new AttachmentParameter( ( (TableElement)node ).key, attached, weight );
	}
	
}
