package app.options;

import java.util.ArrayList;
import java.util.List;

/**
 * Value rules on a set of options: the items of a group are active only while a named option has a
 * given value. The rules are evaluated when asked, so groups may be filled after they are added.
 */
public class ConditionalOptions {

  private final LayoutSettings settings;
  private final List rules = new ArrayList();

  /**
   * Creates the rules for <code>settings</code> and registers them there.
   */
  public ConditionalOptions(LayoutSettings settings) {
    this.settings = settings;
    settings.conditions.add(this);
  }

  /**
   * Makes the items of <code>group</code> active only while the option <code>key</code> has the value
   * <code>value</code>.
   */
  public void addValueGroup(String key, String value, OptionGroup group) {
    rules.add(new Object[]{key, value, group});
  }

  /**
   * Tells whether <code>item</code> is active: it is in no group of these rules, or in one whose
   * option currently has the group's value.
   */
  public boolean isActive(LayoutSettings.Item item) {
    boolean grouped = false;
    for (int i = 0; i < rules.size(); i++) {
      Object[] rule = (Object[]) rules.get(i);
      if (((OptionGroup) rule[2]).items.contains(item)) {
        if (settings.getString((String) rule[0]).equals(rule[1])) {
          return true;
        }
        grouped = true;
      }
    }
    return !grouped;
  }
}
