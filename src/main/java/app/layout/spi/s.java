package app.layout.spi;

/**
 * Shared state of the records.
 */
class s {
	static int I;
}
