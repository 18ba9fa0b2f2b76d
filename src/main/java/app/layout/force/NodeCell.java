/*
 * Links one node to the bounds that enclose it: a pair of X bounds, a pair of Y bounds, or both,
 * with type telling which. The X-only and Y-only constructors just store the given pair. The
 * general one picks both pairs from the layout's bound arrays and registers the node with them, so
 * the layout's bounds must be set before it runs.
 */
package app.layout.force;

import app.layout.grid.LayoutNode;
import app.layout.grid.Link;
import java.util.Iterator;

final class NodeCell {
	/**
	 * Type codes: X_AXIS and Y_AXIS cells hold bounds on one axis only, GENERAL cells on both.
	 */
	public static final byte X_AXIS = 0;

	public static final byte Y_AXIS = 1;

	public static final byte GENERAL = 2;

	private final Node node;

	private XBound xMin;
	private XBound xMax;

	private NodeChain yMin;
	private NodeChain yMax;

	private final byte type;

	private final ForceLayout forceLayout;

	NodeCell(ForceLayout forceLayout, Node node, XBound xMin, XBound xMax) {
		this.forceLayout = forceLayout;
		this.xMin = xMin;
		this.xMax = xMax;
		this.node = node;
		// X cells carry no Y bounds, so getYMin and getYMax return null for them.
		this.yMin = (this.yMax = null);

		this.type = X_AXIS;
	}

	NodeCell(ForceLayout forceLayout, Node node, NodeChain yMin, NodeChain yMax) {
		this.forceLayout = forceLayout;
		this.yMax = yMax;
		this.yMin = yMin;
		this.node = node;
		// Y cells carry no X bounds, so getXMin and getXMax return null for them.
		this.xMax = (this.xMin = null);

		this.type = Y_AXIS;
	}

	/**
	 * Places the node between the bounds covered by the cell's links, or
	 * between the outermost bounds when no cell is given.
	 */
	NodeCell(ForceLayout forceLayout, Node node, LayoutNode cell) {
		this.forceLayout = forceLayout;
		this.node = node;
		
		this.type = GENERAL;
		
		if (cell != null) {
			
			// The first link replaces these start values. A cell with no links leaves x1 at
			// Integer.MAX_VALUE, so the lookup below throws ArrayIndexOutOfBoundsException.
			int x1 = Integer.MAX_VALUE;
			int x2 = Integer.MIN_VALUE;
			int y1 = Integer.MAX_VALUE;
			int y2 = Integer.MIN_VALUE;
			
			for (Iterator iterator= cell.getLinks().iterator(); iterator
			.hasNext();) {
				Link link = (Link) iterator.next();
				
				// Column indices choose the X bounds and row indices choose the Y bounds.
				int row = link.getRow().getRowIndex();
				y1 = StrictMath.min(y1, row);
				y2 = StrictMath.max(y2, row);

				int column = link.getColumn().getColumnIndex();
				x1 = StrictMath.min(x1, column);
				x2 = StrictMath.max(x2, column);
			}
			
			this.xMin = ForceLayout.getXBounds(forceLayout)[x1];
			// The max bound is the one after the last covered index. For example, columns 2 to 4 use
			// xBounds[2] and xBounds[5].
			this.xMax = ForceLayout.getXBounds(forceLayout)[(x2 + 1)];
	
			this.yMin = ForceLayout.getYBounds(forceLayout)[y1];
			this.yMax = ForceLayout.getYBounds(forceLayout)[(y2 + 1)];
	
			// Raises the layout's shared margin to at least this node's length, which widens every
			// span computed afterward.
			if (!cell.isSpanning()) {
				ForceLayout.setMargin(forceLayout, StrictMath.max(ForceLayout.getMargin(forceLayout), node.getLength()));
			}
		} else {
			this.xMin = ForceLayout.getXBounds(forceLayout)[0];
			this.xMax = ForceLayout.getXBounds(forceLayout)[ForceLayout.getXBounds(forceLayout).length - 1];

			this.yMin = ForceLayout.getYBounds(forceLayout)[0];
			this.yMax = ForceLayout.getYBounds(forceLayout)[ForceLayout.getYBounds(forceLayout).length - 1];
		}
			
		// Only general cells register: the node follows the min bounds and precedes the max
		// bounds.
		this.xMin.addFollowing(node);
		this.xMax.addPreceding(node);
		
		this.yMin.addFollowing(node);
		this.yMax.addPreceding(node);
	}

	/**
	 * False for general cells, which hold bounds on both axes.
	 */
	public boolean isXAxis() {
		return (this.type == X_AXIS);
	}

	public boolean isYAxis() {
		return (this.type == Y_AXIS);
	}

	public Node getNode() {
		return this.node;
	}

	public NodeChain getYMax() {
		return this.yMax;
	}

	public XBound getXMin() {
		return this.xMin;
	}

	public XBound getXMax() {
		return this.xMax;
	}

	public NodeChain getYMin() {
		return this.yMin;
	}

}
