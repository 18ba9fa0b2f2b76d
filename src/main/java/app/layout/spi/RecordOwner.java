package app.layout.spi;

import app.graph.Node;

/**
 * Owner of the node records: resolves their stored references to the current nodes.
 */
interface RecordOwner {

	/** The node a target reference stands for. */
	Node resolveTarget(Object ref);

	/** The group node a parent reference stands for. */
	Node resolveParent(Object ref);
}
