package app.graph;

/**
 * The cursors over list cells.
 */
class Cursors {
  /** Walks cells from a first cell. */
  static class Base {
    private final ListCell first;
    ListCell cell;

    Base(ListCell first) {
      this.first = first;
      this.cell = first;
    }

    public boolean ok() {
      return cell != null;
    }

    public boolean hasNext() {
      return cell != null;
    }

    public boolean isValid() {
      return cell != null;
    }

    public void next() {
      cell = cell.next;
    }

    public void advance() {
      cell = cell.next;
    }

    public void reset() {
      cell = first;
    }
  }

  static class Values extends Base implements ListCursor {
    Values(ListCell first) {
      super(first);
    }

    public Object current() {
      return cell.value;
    }
  }

  static class Nodes extends Base implements NodeCursor {
    Nodes(ListCell first) {
      super(first);
    }

    public Node node() {
      return (Node) cell.value;
    }

    public Node current() {
      return (Node) cell.value;
    }

  }

  static class Edges extends Base implements EdgeCursor {
    Edges(ListCell first) {
      super(first);
    }

    public Edge current() {
      return (Edge) cell.value;
    }

    public Edge edge() {
      return (Edge) cell.value;
    }

  }
}
