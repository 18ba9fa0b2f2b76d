package app.diagram.view;

import java.util.List;

/**
 * Something that holds columns: the table or a column.
 */
public interface ColumnContainer {
    
    /**
     * Returns the live list of child columns, left to right.
     */
    List getColumns();
    
    int getColumnCount();
}
