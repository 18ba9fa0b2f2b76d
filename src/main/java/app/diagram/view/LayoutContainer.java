package app.diagram.view;

/**
 * Something that holds rows: the table or a row.
 */
public interface LayoutContainer {
}
