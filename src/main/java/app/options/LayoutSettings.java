package app.options;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A named set of option items of a layout module, kept in the order they were added.
 * Numeric values and enum indexes are clamped into the item's range.
 */
public class LayoutSettings {

  private final String name;
  private final Map items = new LinkedHashMap();
  /**
   * The value rules registered by {@link ConditionalOptions} on these settings.
   */
  final List conditions = new ArrayList();

  /**
   * Creates an empty set of options with the given name.
   */
  public LayoutSettings(String name) {
    this.name = name;
  }

  /**
   * Adds an integer item with the given range.
   */
  public Item addInt(String key, int value, int min, int max) {
    return add(new Item(key, Integer.class, min, max, null), Integer.valueOf(value));
  }

  /**
   * Adds a double item with the given range.
   */
  public Item addDouble(String key, double value, double min, double max) {
    return add(new Item(key, Double.class, min, max, null), Double.valueOf(value));
  }

  /**
   * Adds a double item without bounds.
   */
  public Item addDouble(String key, double value) {
    return addDouble(key, value, Double.NEGATIVE_INFINITY, Double.POSITIVE_INFINITY);
  }

  /**
   * Adds a boolean item.
   */
  public Item addBool(String key, boolean value) {
    return add(new Item(key, Boolean.class, 0, 0, null), Boolean.valueOf(value));
  }

  /**
   * Adds an enum item choosing one of <code>names</code>; the value is the selected index.
   */
  public Item addEnum(String key, String[] names, int selectedIndex) {
    return add(new Item(key, String.class, 0, names.length - 1, names), Integer.valueOf(selectedIndex));
  }

  private Item add(Item item, Object value) {
    item.set(value);
    items.put(item.key, item);
    return item;
  }

  /**
   * Returns the item stored under <code>key</code>.
   *
   * @throws IllegalArgumentException if there is no such item
   */
  public Item getItem(String key) {
    Item item = (Item) items.get(key);
    if (item == null) {
      throw new IllegalArgumentException("No option " + key + " in " + name);
    }
    return item;
  }

  /**
   * Sets the value of an item, clamped into its range. An enum item takes its index or one of its names.
   */
  public void set(String key, Object value) {
    getItem(key).set(value);
  }

  public int getInt(String key) {
    return ((Number) getItem(key).value).intValue();
  }

  public double getDouble(String key) {
    return ((Number) getItem(key).value).doubleValue();
  }

  public boolean getBool(String key) {
    return ((Boolean) getItem(key).value).booleanValue();
  }

  /**
   * Returns the selected index of an enum item.
   */
  public int getEnum(String key) {
    return getInt(key);
  }

  /**
   * Returns the selected name of an enum item, or the value of any other item as text.
   */
  public String getString(String key) {
    Item item = getItem(key);
    return item.choices != null ? item.choices[getInt(key)] : String.valueOf(item.value);
  }

  /**
   * Tells whether the item under <code>key</code> is active, i.e. no value rule of these settings
   * disables it at the current values.
   */
  public boolean isActive(String key) {
    Item item = getItem(key);
    for (int i = 0; i < conditions.size(); i++) {
      if (!((ConditionalOptions) conditions.get(i)).isActive(item)) {
        return false;
      }
    }
    return true;
  }

  /**
   * One option: its key, type, range and current value.
   */
  public static class Item {
    final String key;
    final Class type;
    final double min;
    final double max;
    final String[] choices;
    Object value;

    Item(String key, Class type, double min, double max, String[] choices) {
      this.key = key;
      this.type = type;
      this.min = min;
      this.max = max;
      this.choices = choices;
    }

    void set(Object v) {
      if (type == Boolean.class) {
        value = (Boolean) v;
      } else if (choices != null && v instanceof String) {
        int index = java.util.Arrays.asList(choices).indexOf(v);
        if (index < 0) {
          throw new IllegalArgumentException(v + " is no choice of " + key);
        }
        value = Integer.valueOf(index);
      } else {
        double d = Math.max(min, Math.min(max, ((Number) v).doubleValue()));
        value = type == Double.class ? (Object) Double.valueOf(d) : Integer.valueOf((int) d);
      }
    }
  }
}
