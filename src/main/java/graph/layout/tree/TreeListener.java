package graph.layout.tree;

import graph.base.Node;
import graph.layout.LayoutGraph;

/**
 * Told when the cell of a node changes.
 */
public interface TreeListener {
    void onCellChanged(LayoutGraph graph, Node node);
}
