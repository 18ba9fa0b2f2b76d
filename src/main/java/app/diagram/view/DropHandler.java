/*
 * Shows a preview box on a GraphCanvas while something is dragged over a table node, and on drop
 * inserts a new column into that table. dragEnter adds the preview drawable, dragOver moves and
 * resizes it to the computed insertion point, and drop inserts through the TableEditPolicy inside
 * a graph change. dragExit and drop both end in reset, which removes the preview.
 * findInsertionPoint, used by dragOver and drop, leaves its result in targetChild and insertIndex,
 * which insertColumn then reads. A non-null preview shape marks a drag in progress.
 */
package app.diagram.view;

import app.table.DebugFlags;
import app.diagram.DiagramGraph;
import app.diagram.DrawableShape;
import app.diagram.GraphCanvas;
import app.diagram.HitInfo;
import app.geom.Insets;
import app.graph.ItemList;
import app.graph.Node;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;
import java.util.List;

public class DropHandler implements DropTargetListener {
    
    private GraphCanvas canvas;                                             // canvas
    
    private PreviewDrawable preview;                                     // preview item
    private InsetsShape shape;                                      // shape for preview item
    private Insets insets;                                         // insets for new columns
    private double minWidth;                                               // minimum column width
    private double width;                                                  // default column width
    private double height;                                                 // preview height
    private TableEditPolicy policy;                                       // inserts and sizes columns
    private int maxDepth;                                  // maximum nesting depth of inserted columns
    
    /**
     * These three are written by findInsertionPoint and cleared by reset; insertColumn reads
     * insertIndex, so findInsertionPoint must run before it.
     */
    private TableNode targetNode = null;                       // target node hit
    private ColumnContainer targetChild = null;                     // target child hit
    private int insertIndex;                                          // insertion index
    /**
     * When true, the preview takes the target node's default column width and insets, and
     * insertColumn leaves the new column's width, minimum width and insets unset.
     */
    private boolean useNodeSize = false;       // use existing node size?
    
    public DropHandler( GraphCanvas canvas ) {
        this.canvas = canvas;
        this.minWidth = 10;
        this.width = minWidth;
        this.height = 100;
        this.insets = new Insets( 10, 0, 0, 0 );
        // Integer.MAX_VALUE lets findInsertionPoint nest at any depth; setMaxDepth lowers it.
        this.maxDepth = Integer.MAX_VALUE;
        policy = new TableEditPolicy();
        preview = new PreviewDrawable();
    }
    
    public TableEditPolicy getPolicy() {
        return policy;
    }
    
    public void setPolicy( TableEditPolicy policy ) {
        this.policy = policy;
    }
    
    protected DrawableShape createPreviewShape( Rectangle2D bb, Insets insets ) {
        // One InsetsShape is created lazily and reused; every call mutates and returns that same
        // instance.
        if (shape==null)
            shape = new InsetsShape();
        
        shape.setFrame(bb.getX(), bb.getY(), bb.getWidth(), bb.getHeight() );
        shape.setInsets( insets );
        
        return shape;
    }
    
    public void dragEnter( DropTargetDragEvent evt )
    {
        // initialize preview
        Point p = evt.getLocation();
        // The preview starts at the cursor in world coordinates with the default width, height and
        // insets.
        double x = canvas.toWorldX( p.x );
        double y = canvas.toWorldY( p.y );
        preview.setShape( createPreviewShape( new Rectangle2D.Double( x, y, width, height ), insets ) );
        canvas.addDrawable( preview );
        canvas.updateView();
    }
    
    public void dragOver( DropTargetDragEvent evt )
    {
        // No shape means reset already ran, so there is nothing to update.
        if ( preview.getShape() == null ) {
            return;
        }
        
        // update preview
        Point p = evt.getLocation();
        double x     = canvas.toWorldX( p.x );
        double y     = canvas.toWorldY( p.y );
        // Locals shadow the fields so a size fitted to one position never changes the defaults for
        // the next move.
        double width = this.width;
        double height = this.height;
        Insets insets = this.insets;
        
        // find the node under the cursor
        Node hit = getHitNode( TableEditPolicy.hitTest( canvas, x, y ) );
        if ( hit != null ) {
            DiagramGraph graph = canvas.getGraph();
            DebugFlags drawProps = getRealizer( graph, hit );
            if ( drawProps instanceof TableNode ) {
                targetNode = (TableNode)drawProps;
                findInsertionPoint( targetNode, x, y );
                
                if ( useNodeSize ) {
                    width = targetNode.getDefaultColumnWidth();
                    insets = targetNode.getDefaultColumnInsets();
                }
                
                if ( targetChild instanceof Table ) {
                    List children = targetChild.getColumns();
                    // An index past the last child puts the box at the right edge of the last
                    // column. Any other index puts it at the left edge of the column at that
                    // index. For example, with 3 columns and index 3, x is the last column's x
                    // plus its width. A table without columns keeps the default box.
                    if ( !children.isEmpty() ) {
                        Rectangle2D bounds = ((Column)children.get( ( (children.size() > insertIndex) ? insertIndex : insertIndex - 1 ) )).getBounds();
                        double offset = ( children.size() <= insertIndex ? bounds.getWidth() : 0 );
                        x = bounds.getX() + offset;
                        y = bounds.getY();
                        height = bounds.getHeight();
                    }
                } else {
                    Column parent = ( Column )targetChild;
                    List children = parent.getColumns();
                    // An empty column gets a box filling its inner area, and the width is widened
                    // to the inner width but never narrowed below the default. For example, bounds
                    // width 100 with left and right insets of 5 and a width of 10 gives width 90.
                    if ( children.isEmpty() ) {
                        Rectangle2D eb = parent.getBounds();
                        
                        Insets pi = parent.getInsets();
                        if ( pi != null ) {
                            double innerWidth = eb.getWidth() - pi.left - pi.right;
                            x = eb.getX() + pi.left;
                            y = eb.getY() + pi.top;
                            height = eb.getHeight() - pi.top - pi.bottom;
                            if (innerWidth>width)
                            {
                                width = innerWidth;
                            }
                        } else {
                            x = eb.getX();
                            y = eb.getY();
                            height = eb.getHeight();
                            if (eb.getWidth()>width)
                            {
                                width = eb.getWidth();
                            }
                        }
                    } else {
                        // Same placement rule as the table case: beforeFlag picks the left edge of
                        // the column at insertIndex, otherwise the right edge of the last column.
                        boolean beforeFlag = children.size() > insertIndex;
                        Rectangle2D bounds = ((Column)children.get( (beforeFlag ? insertIndex : insertIndex - 1) )).getBounds();
                        double offset = ( beforeFlag ? 0 : bounds.getWidth() );
                        x = bounds.getX() + offset;
                        y = bounds.getY();
                        height = bounds.getHeight();
                    }
                }
            } else {
                // A hit that is not a table node clears the target, but the preview still moves to
                // the cursor.
                targetNode = null;
            }
        }
        
        preview.setShape( createPreviewShape( new Rectangle2D.Double( x, y, width, height ), insets ) );
        canvas.updateView();
    }
    
    private Node getHitNode( HitInfo hitInfo )
    {
        // A hit on a label counts as a hit on the node that owns it; with neither, there is no
        // target.
        if (hitInfo.hasHitNode()) {
            return hitInfo.getHitNode();
        } else if (hitInfo.hasHitLabel()) {
            return hitInfo.getHitLabel().getNode();
        } else {
            return null;
        }
    }
    
    public void dropActionChanged( DropTargetDragEvent evt )
    {
    }
    
    public void dragExit( DropTargetEvent evt )
    {
        // Leaving the canvas discards the preview and the target state.
        reset();
    }
    
    public void drop( DropTargetDropEvent evt )
    {
        // The drop is ignored unless a preview is showing; the target is recomputed from the drop
        // location, not taken from the last dragOver.
        if ( preview.getShape() != null ) {
            // find the view position
            Point p = evt.getLocation();
            double x = canvas.toWorldX( p.x );
            double y = canvas.toWorldY( p.y );
            
            // find the node that was dropped on
            Node hit = getHitNode( TableEditPolicy.hitTest( canvas, x, y ) );
            if ( hit != null ) {
                DiagramGraph graph = canvas.getGraph();
                DebugFlags drawProps = getRealizer( graph, hit );
                if ( drawProps instanceof TableNode ) {
                    targetNode = (TableNode)drawProps;
                    findInsertionPoint( targetNode, x, y );
                    if (targetChild != null) {
                        graph.beginChange();
                        try {
                            // The node is backed up inside the change before any edit.
                            graph.backupNodes( new ItemList( hit ).cursor() );
                            // The realizer is read again after the backup and compared by
                            // identity; if it is another TableNode, targetChild was found in the
                            // old one and findContainer maps it into the new one.
                            drawProps = getRealizer( graph, hit );
                            if ( drawProps == targetNode ) {
                                insertColumn( targetChild );
                            } else if ( drawProps instanceof TableNode ) {
                                insertColumn( TableEditPolicy.findContainer( targetChild, (TableNode)drawProps ) );
                            }
                        } finally {
                            // endChange in finally closes the change even if the insertion throws.
                            graph.endChange();
                        }
                    }
                }
            }
        }
        // reset runs after every drop, hit or not, so the preview never stays on the canvas.
        reset();
    }
    
    private static DebugFlags getRealizer( DiagramGraph graph, Node node )
    {
        return TableEditPolicy.getRealizer( graph, node);
    }
    
    private void insertColumn( ColumnContainer layoutChild )
    {
        // The container's width is the fallback for filling a single column; a Table container
        // keeps the default width.
        double width = this.width;                         // default width
        if ( layoutChild instanceof Column ) {
            Column target = (Column)layoutChild;
            width = target.getWidth();
        }
        
        // add column to layout model
        Column column =
                policy.insertColumn( layoutChild, insertIndex );    // model layout node
        
        // set geometry
        if ( useNodeSize == false ) {
            // Geometry is only set when useNodeSize is false; otherwise the column stays as the
            // policy created it.
            column.setMinimumWidth( getMinimumWidth() );
            Insets insets = getInsets();
            // A new Insets object is built so the column does not share the handler's instance.
            if (insets != null) column.setInsets(new Insets(insets.top, insets.left, insets.bottom, insets.right));
            // A count of 1 after insertion means the new column is the only child, so it is
            // widened to fill the container minus the container's left and right insets. For
            // example, container width 100 with insets 5 and 5 and a default of 10 gives 90, while
            // a default of 95 stays 95.
            if ( layoutChild.getColumnCount() == 1 ) {
                Insets i = ( layoutChild instanceof Column ) ? ( (Column)layoutChild ).getInsets() : null;
                double iwidth = ( ( i != null ) ? i.left + i.right : 0 );
                double nwidth = this.width;
                if ( nwidth + iwidth < width ) {
                    nwidth = width - iwidth;
                }
                policy.setColumnWidth( column, nwidth, false );
            } else {
                policy.setColumnWidth( column, this.width, false );
            }
        }
    }
    
    private void reset()
    {
        // The drawable is removed only if it was shown, so a second reset leaves the canvas alone.
        if ( preview.getShape() != null ) {
            preview.setShape( null );
            canvas.removeDrawable( preview );
            canvas.updateView();
        }
        
        targetNode = null;
        targetChild = null;
        insertIndex = 0;
    }
    
    /**
     * Finds the container and the index at which a column dropped at
     * (<code>x, y</code>) is inserted and stores them in
     * <code>targetChild</code> and <code>insertIndex</code>. If no column
     * occupies this area, the table itself becomes the container.
     * 
     * @param targetNode The table node that was hit
     * @param x The x-coordinate of the drop point
     * @param y The y-coordinate of the drop point
     */
    private void findInsertionPoint( TableNode targetNode, double x, double y )
    {
        Table table = targetNode.getTable();
        // column at the drop point
        Column child =
                table.columnAt(x, y);
        if ( child != null ) {
            // Depth counts column levels: a column directly in the table is 1, and each enclosing
            // column adds 1. For example, with maxDepth 1 a column at depth 3 climbs two parents
            // to its top-level ancestor.
            int depth = 1;                  // nesting depth of the column
            
            ColumnContainer p = child.getParent();
            while ( p instanceof Column ) {
                depth++;
                p = ( (Column)p ).getParent();
            }
            if ( depth > maxDepth ) {
                // limit insertion depth
                int d = depth - maxDepth;
                while ( d > 0 ) {
                    child = (Column)child.getParent();
                    d--;
                }
                depth = maxDepth;
            }
            
            Rectangle2D eb = child.getBounds();
            Insets ip = child.getInsets();
            // insert beside the column instead of into it
            boolean below =
                    ( depth == maxDepth
                    || ( ip != null
                    && y < eb.getY()
                    + ip.top ) );
            // At the depth limit, or with y in the column's top inset band, the new column becomes
            // a sibling: left of the midpoint goes before it, otherwise after. For example, with
            // bounds x 100 and width 40, x 110 gives the column's index and x 130 gives that index
            // plus 1.
            if ( below ) {
                targetChild = child.getParent();
                // before or after the column
                if ( x < eb.getX()
                + eb.getWidth() / 2 ) {
                    insertIndex = child.getIndex();
                } else {
                    insertIndex = child.getIndex() + 1;
                }
            } else {
                // Otherwise the new column nests inside this one: an x in the left inset puts it
                // first, anything else appends it after the existing children.
                targetChild = child;
                
                // first or last child of the column
                if ( ip != null
                && x < eb.getX()
                + ip.left ) {
                    insertIndex = 0;
                } else {
                    insertIndex = child.getColumnCount();
                }
            }
        } else {
            // outside of all columns
            Table p =
                    targetNode.getTable();
            // With no column under the point, the insertion goes into the table, walking columns
            // from the node's x plus the columns offset and stopping at the first column whose
            // midpoint lies right of x. For example, with start 0 and widths 30 and 50, x 20 gives
            // index 1 and x 60 gives 2.
            targetChild = p;
            
            // horizontal
            double coordinate = targetNode.getX();
            coordinate += targetNode.getColumnsOffset();
            int i = 0;                      // index of insertion
            Iterator iterator = p.getColumns().iterator();
            while ( iterator.hasNext() ) {
                child = (Column)iterator.next();
                if ( x < coordinate + child.getWidth() / 2 ) {
                    break;
                }
                i++;
                coordinate += child.getWidth();
            }
            insertIndex = i;
        }
    }
    
    // --- support for preview box ---------------------------------
    
    public double getDefaultWidth() {
        return width;
    }
    
    public void setDefaultWidth( double width ) {
        // The default width is clamped to the minimum, so a smaller value sets it to the minimum.
        this.width = Math.max( width, getMinimumWidth() );
    }
    
    public double getMinimumWidth() {
        return minWidth;
    }
    
    public void setMinimumWidth( double minWidth ) {
        this.minWidth = minWidth;
        // Raising the minimum above the default lifts the default with it; for example, minimum 20
        // over default 10 makes both 20. Lowering the minimum leaves the default unchanged.
        if ( minWidth > getDefaultWidth() ) {
            setDefaultWidth( minWidth );
        }
    }
    
    public Insets getInsets() {
        return this.insets;
    }
    
    public void setInsets( Insets insets ) {
        this.insets = insets;
    }
    
    public int getMaxDepth() {
        return this.maxDepth;
    }
    
    public void setMaxDepth( int maxDepth ) {
        // Zero or negative values are ignored and the previous limit stays.
        if ( maxDepth > 0 ) {
            this.maxDepth = maxDepth;
        }
    }
    
    public boolean isUseNodeSize() {
        return useNodeSize;
    }
    
    public void setUseNodeSize( boolean mode ) {
        this.useNodeSize = mode;
    }
    
    public double getDefaultHeight() {
        return height;
    }
    
    public void setDefaultHeight( double height ) {
        this.height = height;
    }
    
}
