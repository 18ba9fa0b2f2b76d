package app.diagram.view;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.NodeLabel;

import java.awt.geom.Rectangle2D;
import java.util.Collections;
import org.junit.jupiter.api.Test;

/** Labels found by their row or column key, placed inside at a ratio or outside. */
class AttachmentTest {
    
    @Test
    void labelsFollowTheirRowAndColumn()
    {
        TableNode node = new TableNode();
        LayoutItem row = (LayoutItem)node.getTable().getRows().get( 0 );
        Column column = (Column)node.getTable().getColumns().get( 0 );
        NodeLabel inRow = new NodeLabel( "ab", new HorizontalAttachment(), HorizontalAttachment.createParameter( row, true, 0.5 ) );
        NodeLabel above = new NodeLabel( "abc", new VerticalAttachment(), VerticalAttachment.createParameter( column, false, 0 ) );
        node.addLabel( inRow );
        node.addLabel( above );
        assertSame( row, HorizontalAttachment.rowOf( inRow ) );
        assertSame( column, VerticalAttachment.columnOf( above ) );
        assertNull( VerticalAttachment.columnOf( inRow ) );
        assertEquals( Collections.singletonList( inRow ), HorizontalAttachment.getLabels( row ) );
        assertEquals( Collections.singletonList( above ), VerticalAttachment.getLabels( column ) );
        // row (0,20,80,100), label 18x16, margin 3: x = 3 + 0.5 * (80 - 18 - 6), centred across
        assertEquals( new Rectangle2D.Double( 31, 62, 18, 16 ), inRow.getBounds() );
        // column (0,0,80,120), label 25x16: centred above with one margin of gap
        assertEquals( new Rectangle2D.Double( 27.5, -19, 25, 16 ), above.getBounds() );
        // outside with a ratio of 0.5 or more: right of the row
        Object right = HorizontalAttachment.createParameter( row, false, 1 );
        assertEquals( 83, new HorizontalAttachment().locate( inRow.getSize(), node, right ).x );
        // a row moved past the end or before the start stays in the table
        row.setIndex( 3 );
        assertEquals( 120, node.getHeight() );
        row.setIndex( -1 );
        assertEquals( 120, node.getHeight() );
    }
    
    @Test
    void keysSurviveCopiesAndReachNestedRows()
    {
        TableNode node = new TableNode();
        RowItem row = (RowItem)node.getTable().getRows().get( 0 );
        RowItem child = new RowItem( row, 50, null );
        row.getItemList().add( child );
        Object p = HorizontalAttachment.createParameter( child, true, 0 );
        assertSame( child, HorizontalAttachment.findRow( node, p ) );
        assertSame( node, TableNode.ofRow( child ) );
        TableNode copy = (TableNode)node.createCopy();
        LayoutItem found = HorizontalAttachment.findRow( copy, p );
        assertNotSame( child, found );
        assertSame( copy, TableNode.ofRow( found ) );
        assertEquals( child.getBounds(), found.getBounds() );
        // an unknown key finds nothing; such a label sits in the first row
        Object stale = new AttachmentParameter( new Object(), true, 0 );
        assertNull( HorizontalAttachment.findRow( node, stale ) );
        NodeLabel label = new NodeLabel( "ab", new HorizontalAttachment(), stale );
        node.addLabel( label );
        assertEquals( 3, label.getBounds().getX() );
    }
}
