package app.layout.spi;

/**
 * Owner of the node records: resolves their stored references to the current nodes.
 */
interface F {

	/** The node a target reference stands for. */
	b.k.c b(Object ref);

	/** The group node a parent reference stands for. */
	b.k.c e(Object ref);
}
