package app.layout.spi;

/**
 * The layout record of a node.
 */
public interface h {

	/** The target node, resolved by the owner. */
	b.k.c b();

	/** The index, -1 when unset. */
	int e();

	/** The kind. */
	byte d();

	/** The stored value. */
	Object c();

	/** The parent (group) node, resolved by the owner. */
	b.k.c a();
}
