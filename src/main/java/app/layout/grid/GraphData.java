package app.layout.grid;

import app.graph.DataProvider;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import app.util.LookupBase;
import app.util.Maps;

/**
 * The partition grid of a graph. Once registered, the graph gives the grid under GRID_KEY and each
 * node's LayoutNode under NODE_KEY.
 */
public class GraphData extends Network {
	/** Key of the node provider giving each node's LayoutNode. */
	public static final Object NODE_KEY = "app.layout.grid.GraphData.NODE_KEY";

	/** Key of the provider giving the grid itself. */
	public static final Object GRID_KEY = "app.layout.grid.GraphData.GRID_KEY";

	private final NodeMap cells = Maps.createNodeMap();

	/**
	 * Puts node into the cell of column and row. A node put into more than one cell spans them.
	 */
	public void setCell(Object node, XSpan column, RowSpan row) {
		LayoutNode cell = (LayoutNode) this.cells.get(node);
		if (cell == null) {
			cell = new LayoutNode();
			this.cells.set(node, cell);
		}
		cell.getLinks().add(new Link(column, row));
	}

	/** The first cell of node, or null when the node has none. */
	public Link cellOf(Object node) {
		LayoutNode cell = (LayoutNode) this.cells.get(node);
		return cell == null ? null : (Link) cell.getLinks().get(0);
	}

	/** Registers this grid and its node cells on graph. */
	public void register(LayoutGraph graph) {
		graph.addDataProvider(NODE_KEY, this.cells);
		graph.addDataProvider(GRID_KEY, new LookupBase() {
			public Object get(Object key) {
				return GraphData.this;
			}
		});
	}

	/** The grid registered on graph, or null when it has none. */
	public static GraphData fromGraph(LayoutGraph graph) {
		DataProvider grid = graph.getDataProvider(GRID_KEY);
		return grid == null ? null : (GraphData) grid.get(graph);
	}
}
