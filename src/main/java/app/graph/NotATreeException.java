package app.graph;

/**
 * Thrown when a tree algorithm meets a graph that is not a tree.
 */
public class NotATreeException extends RuntimeException {
    public NotATreeException(String message) {
        super(message);
    }
}
