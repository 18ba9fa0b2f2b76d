package app.layout.spi;

/**
 * Marker of a group in the layout factory.
 */
public interface LayoutGroup {
}
