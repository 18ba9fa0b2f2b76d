package app.layout.spi;

/**
 * The layout record of a label.
 */
public interface LabelLayoutRecord {
}
