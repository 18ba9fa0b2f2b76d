package app.graph;

import java.util.Arrays;
import java.util.Comparator;

/**
 * A doubly linked list of values. A removed cell keeps its successor, so a cursor standing on it
 * can still move on.
 */
public class ItemList {
  private ListCell head;
  private ListCell tail;
  private int size;

  public ItemList() {
  }

  /** A list holding one value. */
  public ItemList(Object value) {
    add(value);
  }

  /** Appends a value and returns its cell. */
  public ListCell add(Object value) {
    return addLast(value);
  }

  public ListCell addLast(Object value) {
    ListCell c = new ListCell(value);
    linkLast(c);
    return c;
  }

  public ListCell addFirst(Object value) {
    ListCell c = new ListCell(value);
    c.owner = this;
    c.prev = null;
    c.next = head;
    if (head != null) {
      head.prev = c;
    } else {
      tail = c;
    }
    head = c;
    size++;
    return c;
  }

  public void linkLast(ListCell c) {
    c.owner = this;
    c.prev = tail;
    c.next = null;
    if (tail != null) {
      tail.next = c;
    } else {
      head = c;
    }
    tail = c;
    size++;
  }

  /** Unlinks a cell of this list. */
  public void unlink(ListCell c) {
    if (c.prev != null) {
      c.prev.next = c.next;
    } else {
      head = c.next;
    }
    if (c.next != null) {
      c.next.prev = c.prev;
    } else {
      tail = c.prev;
    }
    c.owner = null;
    size--;
  }

  public ListCell firstCell() {
    return head;
  }

  public ListCell head() {
    return head;
  }

  public ListCell lastCell() {
    return tail;
  }

  /** The first value, or null. */
  public Object first() {
    return head == null ? null : head.value;
  }

  /** The last value, or null. */
  public Object last() {
    return tail == null ? null : tail.value;
  }

  public int size() {
    return size;
  }

  public boolean isEmpty() {
    return size == 0;
  }

  /** Removes and returns the first value. */
  public Object pop() {
    ListCell c = head;
    unlink(c);
    return c.value;
  }

  public void clear() {
    head = tail = null;
    size = 0;
  }

  /** Removes the first cell holding the value; true if there was one. */
  public boolean remove(Object value) {
    for (ListCell c = head; c != null; c = c.next) {
      if (c.value == value || (value != null && value.equals(c.value))) {
        unlink(c);
        return true;
      }
    }
    return false;
  }

  public Object[] toArray() {
    Object[] a = new Object[size];
    int i = 0;
    for (ListCell c = head; c != null; c = c.next) {
      a[i++] = c.value;
    }
    return a;
  }

  public Object[] toArray(Object[] a) {
    if (a.length < size) {
      a = (Object[]) java.lang.reflect.Array.newInstance(a.getClass().getComponentType(), size);
    }
    int i = 0;
    for (ListCell c = head; c != null; c = c.next) {
      a[i++] = c.value;
    }
    return a;
  }

  /** Sorts the values stably; the cells are relinked, not copied. */
  public void sort(final Comparator comparator) {
    ListCell[] cells = new ListCell[size];
    int i = 0;
    for (ListCell c = head; c != null; c = c.next) {
      cells[i++] = c;
    }
    Arrays.sort(cells, new Comparator() {
      public int compare(Object a, Object b) {
        return comparator.compare(((ListCell) a).value, ((ListCell) b).value);
      }
    });
    clear();
    for (int j = 0; j < cells.length; j++) {
      linkLast(cells[j]);
    }
  }

  /** A cursor over the values. */
  public ListCursor cursor() {
    return new Cursors.Values(head);
  }
}
