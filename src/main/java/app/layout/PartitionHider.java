package app.layout;

import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import java.util.ArrayList;

/**
 * Shows one partition of a graph at a time: the nodes whose representative is the partition's key.
 */
public class PartitionHider {
    private final LayoutGraph graph;
    private final NodeDataMap representatives;
    private final NodeHider hider;

    public PartitionHider(LayoutGraph graph, NodeDataMap representatives) {
        this.graph = graph;
        this.representatives = representatives;
        this.hider = new NodeHider(graph);
    }

    /**
     * Brings back the previous partition, then hides every node whose representative is not the
     * key.
     */
    public void showPartition(Object key) {
        hider.unhideAll();
        ArrayList others = new ArrayList();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            if (representatives.get(nc.node()) != key) {
                others.add(nc.node());
            }
        }
        for (int i = 0; i < others.size(); i++) {
            hider.hide((Node) others.get(i));
        }
    }

    /** Brings back every hidden node. */
    public void unhideAll() {
        hider.unhideAll();
    }
}
