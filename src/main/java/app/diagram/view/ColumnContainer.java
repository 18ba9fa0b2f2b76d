package app.diagram.view;

import java.util.List;

/**
 * Something that holds columns: the table or a column.
 */
public interface ColumnContainer {
    
    /**
     * Returns the child columns, left to right.
     */
    List getColumns();
    
    int getColumnCount();
}
