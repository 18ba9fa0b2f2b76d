package app.layout.force;

import app.layout.LayoutGraph;
import app.layout.grid.GraphData;

/**
 * A graph together with the partition grid that holds its nodes.
 */
interface LayoutContext {

	LayoutGraph getGraph();

	GraphData getGrid();
}
