package app.layout.force;

import java.util.List;

/**
 * An interface for visualization and intermediate structure 
 * manipulation.
 */
interface LayoutObserver {
    /** 
    * Initialization.
    */
    void initialize(VertexState state);
    /** 
    * Event handling.
    */
    void handleEvent(ForceStep segment);
    /**
    * Processes a list of tuples.
    */
    void process(List tuples);
    /** 
    * Updates a layout record.
    */
    void update(LayoutRecord record);
    /** 
    * Reset of internal state.
    */
    void reset();
}
