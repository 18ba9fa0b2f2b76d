package app.diagram.view;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.LineStroke;
import app.geom.Insets;
import app.table.DebugFlags;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** What each style gives to the inset boundary and to the border. */
class StyleTest {
    
    static final int BLUE = Color.blue.getRGB(), RED = Color.red.getRGB(), GREEN = Color.green.getRGB();
    
    /**
     * Paints the node into an image and returns the pixels on row 60 at the left border (x 0 and
     * 1) and just inside the inset boundary at x 10 (x 11).
     */
    static int[] pixels( TableNode node )
    {
        BufferedImage img = new BufferedImage( 100, 140, BufferedImage.TYPE_INT_RGB );
        Graphics2D g = img.createGraphics();
        node.paint( g );
        g.dispose();
        return new int[] { img.getRGB( 0, 60 ), img.getRGB( 1, 60 ), img.getRGB( 11, 60 ) };
    }
    
    @Test
    void paintingDrawsTheBorderOnlyWithoutTableInsets()
    {
        TableNode node = new TableNode();
        node.setLineColor( Color.blue );
        node.setFillColor( Color.red );
        node.setFillColor2( Color.green );
        node.getTable().setInsets( new Insets( 10, 10, 10, 10 ) );
        // inset style: no border line, the line at the inset boundary, 3 px wide when emphasised
        assertArrayEquals( new int[] { RED, RED, RED }, pixels( node ) );
        node.setStyle( false, true );
        assertArrayEquals( new int[] { RED, RED, BLUE }, pixels( node ) );
        // plain style: fill 2 and the line on the border, 3 px wide when emphasised
        node.setStyle( true, false );
        assertArrayEquals( new int[] { BLUE, GREEN, GREEN }, pixels( node ) );
        node.setStyle( true, true );
        assertArrayEquals( new int[] { BLUE, BLUE, GREEN }, pixels( node ) );
        // insets all zero or negative count as none: the inset style strokes the border
        node.setStyle( false, false );
        node.getTable().setInsets( new Insets( 0, -1, 0, 0 ) );
        assertEquals( BLUE, pixels( node )[0] );
    }
    
    @Test
    void emphasisWidensTheLineByTwoAndKeepsItsStyle()
    {
        TableNode node = new TableNode();
        node.setLineStroke( LineStroke.create( 2, (byte)1 ) );
        LineStroke plain = (LineStroke)new PlainStyle( true ).getBorderStroke( node );
        LineStroke inset = (LineStroke)new InsetStyle( true ).getBorderStroke( node );
        assertEquals( 4, plain.getLineWidth() );
        assertEquals( 1, plain.getStyle() );
        assertEquals( 4, inset.getLineWidth() );
        assertEquals( 1, inset.getStyle() );
        // draw properties that are no table node have no insets: the border takes the stroke
        DebugFlags props = new DebugFlags();
        assertSame( props.getLineStroke(), new InsetStyle( false ).getBorderStroke( props ) );
        assertNull( new InsetStyle( false ).getInsetLineColor( props ) );
    }
}
