package app.layout.force;

/**
 * A record that a LayoutListener3 is given to update.
 */
interface LayoutRecord {
}
