package app.graph;

/**
 * A cell of an {@link ItemList}.
 */
public class ListCell implements graph.base.ListCell {
  Object value;
  ListCell next;
  ListCell prev;
  ItemList owner;

  ListCell(Object value) {
    this.value = value;
  }

  public Object getValue() {
    return value;
  }

  public Object value() {
    return value;
  }

  /** The next cell, or null. */
  public ListCell next() {
    return next;
  }

  /** The previous cell, or null. */
  public ListCell previous() {
    return prev;
  }

}
