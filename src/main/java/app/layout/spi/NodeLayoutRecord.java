package app.layout.spi;

import app.graph.Node;

/**
 * The layout record of a node.
 */
public interface NodeLayoutRecord {

	/** The target node, resolved by the owner. */
	Node getTarget();

	/** The index, -1 when unset. */
	int getIndex();

	/** The kind. */
	byte getKind();

	/** The stored value. */
	Object getValue();

	/** The parent (group) node, resolved by the owner. */
	Node getParent();
}
