package app.diagram;

import app.graph.Node;

/**
 * What a hit test found: a node, a label, or nothing.
 */
public class HitInfo {
    
    private final Node node;
    private final NodeLabel label;
    
    public HitInfo( Node node, NodeLabel label )
    {
        this.node = node;
        this.label = label;
    }
    
    public boolean hasHitNode()
    {
        return node != null;
    }
    
    public Node getHitNode()
    {
        return node;
    }
    
    public boolean hasHitLabel()
    {
        return label != null;
    }
    
    public NodeLabel getHitLabel()
    {
        return label;
    }
}
