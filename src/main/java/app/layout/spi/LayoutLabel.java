package app.layout.spi;

/**
 * Marker of a label in the layout factory.
 */
public interface LayoutLabel {
}
