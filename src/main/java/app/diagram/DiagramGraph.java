package app.diagram;

import app.graph.ListCursor;
import app.graph.Node;
import app.layout.LayoutGraph;
import app.table.DebugFlags;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A graph whose nodes each have a realizer. Changes are bracketed by beginChange and endChange;
 * the realizers backed up inside a change can be put back by undo.
 */
public class DiagramGraph extends LayoutGraph {
    
    private final HashMap realizers = new HashMap();
    private int openChanges;
    private ArrayList backups = new ArrayList();                  // node, copy pairs of this change
    private final ArrayList undoList = new ArrayList();
    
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
     * Closes a change; closing the outermost one records its backups as one undo step.
     */
    public void endChange()
    {
        if ( --openChanges == 0 && !backups.isEmpty() ) {
            undoList.add( backups );
            backups = new ArrayList();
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
    
    /**
     * Puts back the realizers backed up in the last change.
     */
    public void undo()
    {
        if ( !undoList.isEmpty() ) {
            ArrayList step = (ArrayList)undoList.remove( undoList.size() - 1 );
            for ( int i = step.size() - 1; i >= 0; i-- ) {
                Object[] backup = (Object[])step.get( i );
                setRealizer( (Node)backup[0], (DebugFlags)backup[1] );
            }
        }
    }
}
