package app.layout.force;

/**
 * A record that a LayoutObserver is given to update.
 */
interface LayoutRecord {
}
