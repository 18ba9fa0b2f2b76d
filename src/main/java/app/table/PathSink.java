package app.table;

/**
 * Receives what a PathDrawer renders.
 */
public interface PathSink {
}
