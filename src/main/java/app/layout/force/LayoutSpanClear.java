package app.layout.force;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeDataProvider;
import app.layout.LayoutGraph;

/**
 * Clears edge paths once the grid layout is done.
 */
final class LayoutSpanClear {

	private LayoutSpanClear() {
	}

	/**
	 * Clears the bends of the edges marked true under edgeKey and of the edges at nodes marked
	 * true under nodeKey, or of every edge when neither key has a provider. With resetPorts the
	 * end points of those edges go back to the node centres too.
	 */
	static void apply(LayoutGraph graph, boolean resetPorts, Object edgeKey, Object nodeKey) {
		NodeDataProvider edges = (edgeKey == null) ? null : graph.getDataProvider(edgeKey);
		NodeDataProvider nodes = (nodeKey == null) ? null : graph.getDataProvider(nodeKey);
		for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
			Edge edge = ec.edge();
			if ((edges == null && nodes == null) || (edges != null && edges.getBool(edge))
					|| (nodes != null && (nodes.getBool(edge.getSource())
							|| nodes.getBool(edge.getTarget())))) {
				if (resetPorts) {
					graph.flush(edge);
				} else {
					graph.reset(edge);
				}
			}
		}
	}
}
