package app.layout.grid;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid cells of one node, one link per cell.
 */
public class LayoutNode {
	private final List links = new ArrayList();

	public List getLinks() {
		return this.links;
	}

	/** True when the node covers more than one cell. */
	public boolean isSpanning() {
		return this.links.size() > 1;
	}
}
