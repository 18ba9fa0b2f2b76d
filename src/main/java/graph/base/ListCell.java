package graph.base;

/**
 * A cell of a linked list.
 */
public interface ListCell {
  ListCell next();

  Object getValue();

  Object value();
}
