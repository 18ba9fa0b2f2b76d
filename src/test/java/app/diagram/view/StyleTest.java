package app.diagram.view;

import static org.junit.jupiter.api.Assertions.*;

import app.diagram.LineStroke;
import app.geom.Insets;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

/** J15: what each style gives to the inset boundary and to the border. */
class StyleTest {
    
    static final int BLUE = Color.blue.getRGB(), RED = Color.red.getRGB();
    
    /** Paints the node into an image and returns the pixel on its left border. */
    static int border( TableNode node )
    {
        BufferedImage img = new BufferedImage( 100, 140, BufferedImage.TYPE_INT_RGB );
        Graphics2D g = img.createGraphics();
        node.paint( g );
        g.dispose();
        return img.getRGB( 0, 60 );
    }
    
    @Test
    void paintingDrawsTheBorderOnlyWithoutTableInsets()
    {
        TableNode node = new TableNode();
        node.setLineColor( Color.blue );
        node.setFillColor( Color.red );
        node.getTable().setInsets( new Insets( 2, 2, 2, 2 ) );
        assertEquals( RED, border( node ) );
        node.setStyle( true, false );
        assertEquals( BLUE, border( node ) );
    }
    
    @Test
    void insetStyleMovesTheLineToTheInsetBoundary()
    {
        TableNode node = new TableNode();
        node.setFillColor2( Color.red );
        InsetStyle style = new InsetStyle( false );
        // all sides zero or negative count as no insets
        node.getTable().setInsets( new Insets( 0, -1, 0, 0 ) );
        assertNull( style.getInsetStroke( node ) );
        assertNull( style.getInsetLineColor( node ) );
        assertSame( node.getLineStroke(), style.getBorderStroke( node ) );
        assertSame( node.getLineColor(), style.getBorderLineColor( node ) );
        node.getTable().setInsets( new Insets( 0, 0, 0, 5 ) );
        assertSame( node.getLineStroke(), style.getInsetStroke( node ) );
        assertSame( node.getLineColor(), style.getInsetLineColor( node ) );
        assertNull( style.getBorderStroke( node ) );
        assertNull( style.getBorderLineColor( node ) );
        assertSame( node.getFillColor(), style.getFillColor( node ) );
        assertSame( node.getFillColor(), style.getInsetFillColor( node ) );
    }
    
    @Test
    void plainStyleAlwaysStrokesTheBorder()
    {
        TableNode node = new TableNode();
        node.setFillColor2( Color.red );
        node.getTable().setInsets( new Insets( 5, 5, 5, 5 ) );
        PlainStyle style = new PlainStyle( false );
        assertNull( style.getInsetStroke( node ) );
        assertNull( style.getInsetLineColor( node ) );
        assertNull( style.getInsetFillColor( node ) );
        assertSame( node.getLineStroke(), style.getBorderStroke( node ) );
        assertSame( node.getLineColor(), style.getBorderLineColor( node ) );
        assertSame( Color.red, style.getFillColor( node ) );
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
    }
}
