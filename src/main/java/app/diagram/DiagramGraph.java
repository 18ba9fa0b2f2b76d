package app.diagram;

import app.graph.ListCursor;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.table.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A graph whose nodes each have a realizer. Changes are bracketed by beginChange and endChange;
 * the realizers backed up inside a change are kept until the outermost change ends.
 */
public class DiagramGraph extends LayoutGraph {
    
    private final HashMap realizers = new HashMap();
    private int openChanges;
    private ArrayList backups = new ArrayList();                  // node, copy pairs of this change
    
    /**
     * Creates a node shown by <code>realizer</code>.
     */
    public Node createNode( DebugFlags realizer )
    {
        Node node = createNode();
        setRealizer( node, realizer );
        return node;
    }
    
    public DebugFlags getRealizer( Node node )
    {
        return (DebugFlags)realizers.get( node );
    }
    
    public void setRealizer( Node node, DebugFlags realizer )
    {
        realizer.setNode( node );
        realizers.put( node, realizer );
    }
    
    public void beginChange()
    {
        openChanges++;
    }
    
    /**
     * Closes a change; closing the outermost one drops its backups.
     */
    public void endChange()
    {
        if ( --openChanges == 0 ) {
            backups.clear();
        }
    }
    
    /**
     * Backs up a copy of the realizer of each node of the cursor.
     */
    public void backupNodes( ListCursor nodes )
    {
        for ( ; nodes.ok(); nodes.next() ) {
            Node node = (Node)nodes.current();
            backups.add( new Object[]{ node, getRealizer( node ).createCopy() } );
        }
    }
}
