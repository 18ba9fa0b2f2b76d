package app.layout.spi;

/**
 * The layout record of an edge.
 */
public interface EdgeLayoutRecord {
}
