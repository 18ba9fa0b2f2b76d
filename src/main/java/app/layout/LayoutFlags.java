package app.layout;

/**
 * Switches shared by the layout modules.
 */
public class LayoutFlags {

  /**
   * When set, a best-fit rotation is not remembered as the next default. Off by default.
   */
  public static boolean disabled;
}
