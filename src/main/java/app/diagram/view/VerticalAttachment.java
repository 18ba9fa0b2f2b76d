package app.diagram.view;

import app.diagram.NodeLabel;
import app.geom.Point2;
import app.geom.Rect;
import app.geom.Size;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Places labels along the vertical extent of a column.
 *
 * A label inside the column is positioned by a ratio between the upper and
 * the lower boundary (minus the margin); otherwise it is placed above or
 * below the column.
 */
public final class VerticalAttachment extends AttachmentModel {
	
	/**
	 * The no-argument form uses a margin of 3.
	 */
	public VerticalAttachment()
	{
		this(3);
	}
	
	public VerticalAttachment(double amargin)
	{
		super(amargin);
	}
	
	public Object createDefaultParameter()
	{
		return super.createDefaultParameter();
	}
	
	
	/**
	 * Mirrors the horizontal model on the y axis: a label whose center lies above or below the
	 * column's bounds gets an outside parameter (ratio 0 above, 1 below). Otherwise its top edge
	 * is expressed as a ratio along the column height left after subtracting the label height and
	 * both margins.
	 */
	AttachmentParameter getPosition(Rect otherBox, TableElement node)
	{
		double m = getMargin();
		// compute vertical position of center
		double center = otherBox.y + 0.5*otherBox.height;
            Rectangle2D b = node.getBounds();
		if (center < b.getY())
		{
			// upper side
			return new AttachmentParameter(node.key, false, 0);
		}
		if (center > b.getMaxY())
		{
			// lower side
			return new AttachmentParameter(node.key, false, 1);
		}
		
		// compute position w.r.t. upper and lower boundary/margin
		double oy = otherBox.y;
		// For example, column y 0 height 200, margin 3 and label height 20 give ymin 3 and len
		// 174; a label at y 90 yields ratio 87/174 = 0.5, and getLocation maps 0.5 back to y 90.
		double len = b.getHeight() - otherBox.height - 2*m;
		double ymin = b.getY()+m;
		double ymax = ymin + len;
		if (oy < ymin)
		{
			return new AttachmentParameter(node.key , true, 0);
		}
		if (oy > ymax)
		{
			return new AttachmentParameter( node.key, true, 1);
		}
		return new AttachmentParameter(node.key, true, (oy-ymin)/len);
	}
	
	Point2 getLocation(Size otherSize, TableElement node, AttachmentParameter sector)
	{
		double m = getMargin();
            Rectangle2D b = node.getBounds();
		
		// The label is centered horizontally on the column; only y depends on the parameter.
		double cx = b.getCenterX();
		double x = cx - otherSize.width*0.5;
		double y;
		if (sector.inside)
		{
			// anchor sector 
			double len = b.getHeight() - otherSize.height - 2*m;
			double ymin = b.getY()+m;
			y = ymin+len*sector.ratio;
		}
		else
		{
			// Outside labels sit one margin above the column's top or below its bottom, chosen by
			// ratio below or at least 0.5.
			if (sector.ratio<0.5)
			{
				y = b.getY() - otherSize.height - m;
			}
			else
			{
				y = b.getMaxY() + m;
			}
		}
		return new Point2(x,y);
	}
	
	Collection getElements(Table parent)
	{
		return parent.getColumns();
	}
	
	public static Column columnOf(NodeLabel po)
	{
		if (po.getModel() instanceof VerticalAttachment)
		{
			return (Column)findElement((TableNode)po.getOwner(), (VerticalAttachment)po.getModel(), toParameter(po.getModelParameter()));
		}
		else
		{
			return null;
		}
	}
	
	public static Column findColumn(TableNode parent, Object property)
	{
		return (Column)findElement(parent, new VerticalAttachment(), toParameter(property));
	}
	
	public static Collection getLabels(Column node)
	{
		TableNode table = TableNode.ofColumn(node);
		ArrayList res = new ArrayList(table.getLabelCount());
		Object label = ((Label)node).key;
		for (int i = 0, size = table.getLabelCount(); i < size; i++)
		{
			NodeLabel po = table.getLabel(i);
			// Column keys are compared by identity, so only labels carrying this exact key object
			// are collected.
			if ((po.getModel() instanceof VerticalAttachment) && label==toParameter(po.getModelParameter()).key)
			{
				res.add(po);
			}
		}
		return res;
	}
	
	public static double getRatio(Object property)
	{
		AttachmentParameter mc = toParameter(property);
		return mc.ratio;
	}
	
	public static Object createParameter(Column node, boolean attached, double weight)
	{
		return new AttachmentParameter(((TableElement)node).key, attached, weight);
	}
	
}
