package app.options;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A titled group of option items.
 */
public class OptionGroup {

  private final Map attributes = new HashMap();
  final List items = new ArrayList();

  /**
   * Sets an attribute of the group, e.g. "OptionGroup.title".
   */
  public void setAttribute(String name, Object value) {
    attributes.put(name, value);
  }

  /**
   * Adds an item to the group.
   */
  public void addItem(LayoutSettings.Item item) {
    items.add(item);
  }
}
