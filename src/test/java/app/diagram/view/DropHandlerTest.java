package app.diagram.view;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.DiagramGraph;
import app.diagram.DrawableShape;
import app.diagram.GraphCanvas;
import app.diagram.NodeLabel;
import app.geom.Insets;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.geom.Rectangle2D;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drag and drop events through a real DropTarget on a GraphCanvas (needs a display). */
class DropHandlerTest {
    
    static final int COPY = DnDConstants.ACTION_COPY;
    
    TableNode node = new TableNode();
    int drawables;
    Rectangle2D box;
    DropHandler handler;
    DropTarget target;
    
    @BeforeEach
    void setUp()
    {
        DiagramGraph graph = new DiagramGraph();
        graph.createNode( node );
        GraphCanvas canvas = new GraphCanvas( graph ) {
            public void addDrawable( DrawableShape d ) { drawables++; super.addDrawable( d ); }
            public void removeDrawable( DrawableShape d ) { drawables--; super.removeDrawable( d ); }
        };
        handler = new DropHandler( canvas ) {
            protected DrawableShape createPreviewShape( Rectangle2D bb, Insets insets )
            {
                box = bb;
                return super.createPreviewShape( bb, insets );
            }
        };
        target = new DropTarget( canvas, COPY, handler, true );
    }
    
    /** Enters at the point, moves over it, and returns the preview box. */
    Rectangle2D hover( int x, int y )
    {
        target.dragEnter( new DropTargetDragEvent( target.getDropTargetContext(), new Point( x, y ), COPY, COPY ) );
        assertEquals( 1, drawables );
        target.dragOver( new DropTargetDragEvent( target.getDropTargetContext(), new Point( x, y ), COPY, COPY ) );
        return box;
    }
    
    void drop( int x, int y )
    {
        target.drop( new DropTargetDropEvent( target.getDropTargetContext(), new Point( x, y ), COPY, COPY ) );
        assertEquals( 0, drawables );
    }
    
    /** Moves over the point, checks the preview box, and drops there. */
    void dropAt( int x, int y, double bx, double by, double bw, double bh )
    {
        assertEquals( new Rectangle2D.Double( bx, by, bw, bh ), hover( x, y ) );
        drop( x, y );
    }
    
    static Column column( ColumnContainer c, int i )
    {
        return (Column)c.getColumns().get( i );
    }
    
    @Test
    void dropsNestSiblingsAndStopAtMaxDepth()
    {
        // body of the only column: nested, the box fills its inner area
        dropAt( 70, 50, 0, 20, 80, 100 );
        Column c0 = column( node.getTable(), 0 );
        assertEquals( 1, c0.getColumnCount() );
        assertEquals( new Rectangle2D.Double( 0, 20, 80, 110 ), column( c0, 0 ).getBounds() );
        assertEquals( 130, node.getHeight() );
        // header band, left half: sibling before, at the column's left edge
        dropAt( 5, 10, 0, 0, 10, 130 );
        assertEquals( 90, node.getWidth() );
        assertEquals( 1, c0.getIndex() );
        // header band, right half of the last column: after it, at its right edge
        dropAt( 80, 5, 90, 0, 10, 130 );
        assertEquals( 100, node.getWidth() );
        assertEquals( 3, node.getTable().getColumnCount() );
        // at the depth limit a drop on the nested column inserts beside it
        handler.setMaxDepth( 2 );
        dropAt( 30, 60, 10, 20, 10, 110 );
        assertEquals( 2, c0.getColumnCount() );
        assertEquals( 10, column( c0, 0 ).getWidth() );
        assertEquals( 110, node.getWidth() );
    }
    
    @Test
    void dropOutsideTheColumnsIndexesByMidpoints()
    {
        node.getTable().setInsets( new Insets( 0, 20, 0, 0 ) );
        // left of the columns, inside the node's left inset
        dropAt( 5, 50, 20, 0, 10, 120 );
        assertEquals( 110, node.getWidth() );
        // on a label above the second column, right of its midpoint
        Column c = column( node.getTable(), 1 );
        node.addLabel( new NodeLabel( "x", new VerticalAttachment(), VerticalAttachment.createParameter( c, false, 0 ) ) );
        assertEquals( -19, node.getLabel( 0 ).getBounds().getY() );
        dropAt( 75, -10, 110, 0, 10, 120 );
        assertEquals( 3, node.getTable().getColumnCount() );
        assertEquals( 1, c.getIndex() );
    }
    
    @Test
    void nestingIndexAndPreviewRules()
    {
        Column c0 = column( node.getTable(), 0 );
        c0.setInsets( new Insets( 20, 10, 0, 10 ) );
        // an empty column: the box covers its inner area; the only child fills that width
        dropAt( 50, 50, 10, 20, 60, 100 );
        assertEquals( 60, column( c0, 0 ).getWidth() );
        // left of the left inset: first child, box at that child's left edge
        dropAt( 5, 60, 10, 20, 10, 110 );
        // elsewhere in the body: last child, box at the last child's right edge
        dropAt( 85, 60, 80, 20, 10, 110 );
        assertEquals( 3, c0.getColumnCount() );
        assertEquals( 100, node.getWidth() );
        // depth 2 above a limit of 1: the top-level column is the reference
        handler.setMaxDepth( 1 );
        dropAt( 30, 60, 0, 0, 10, 130 );
        assertEquals( 1, c0.getIndex() );
        // with the node's sizes the box and the column take the node's default width
        handler.setUseNodeSize( true );
        node.setDefaultColumnWidth( 40 );
        dropAt( 105, 60, 110, 0, 40, 130 );
        assertEquals( 40, column( node.getTable(), 2 ).getWidth() );
        assertEquals( 150, node.getWidth() );
    }
    
    @Test
    void leavingOrMissingChangesNothing()
    {
        hover( 40, 60 );
        target.dragExit( new DropTargetEvent( target.getDropTargetContext() ) );
        assertEquals( 0, drawables );
        drop( 40, 60 );
        // a drop on empty canvas keeps the default box at the pointer
        assertEquals( new Rectangle2D.Double( 300, 300, 10, 100 ), hover( 300, 300 ) );
        drop( 300, 300 );
        assertEquals( 80, node.getWidth() );
        assertEquals( 0, column( node.getTable(), 0 ).getColumnCount() );
        assertEquals( 1, node.getTable().getColumnCount() );
    }
}
