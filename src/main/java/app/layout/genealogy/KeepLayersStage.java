package app.layout.genealogy;

import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.layout.AbstractLayoutStage;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.util.Maps;
import pathing.LayeredLayouter;

/**
 * Stage in front of the core of the family layout. While it is set, it hands the core the layers
 * of the current drawing under LayeredLayouter.LAYER_KEY: each node's key is its centre y, so the
 * nodes of one row stay in one layer.
 */
class KeepLayersStage extends AbstractLayoutStage {
	private boolean keepLayers;

	KeepLayersStage(LayoutAlgorithm coreLayouter) {
		super(coreLayouter);
	}

	/** Sets whether the next runs keep the layers of the current drawing. */
	void setKeepLayers(boolean keep) {
		keepLayers = keep;
	}

	public boolean canLayout(LayoutGraph graph) {
		return true;
	}

	public void doLayout(LayoutGraph graph) {
		if (keepLayers) {
			NodeDataMap layers = Maps.createNodeMap();
			for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
				layers.set(nc.node(), Double.valueOf(graph.getCenterY(nc.node())));
			}
			graph.addDataProvider(LayeredLayouter.LAYER_KEY, layers);
		}
		doLayoutCore(graph);
	}
}
