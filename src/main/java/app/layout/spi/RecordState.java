package app.layout.spi;

/**
 * Shared state of the records.
 */
class RecordState {
	static int I;
}
