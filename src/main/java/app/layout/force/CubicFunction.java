/*
 * Cubic easing curve: returns t cubed for positive t and 0 for t ≤ 0, with no upper clamp, so
 * evaluate(2) is 8.
 */
package app.layout.force;

import app.table.BitKey;

class CubicFunction implements EasingFunction {

  private static final long KEY
          = BitKey.combine(4398647289990385532L, -8291685148583611122L, null).advance(138155373767867L);

  @Override
  public double evaluate(double t) {
    if (isSaturated(t)) {
      return 0d;
    }
    return t * t * t;
  }

  @Override
  public boolean isSaturated(double t) {
    return t <= 0d;
  }
 
  @Override
  public String getName() {
    return "Cubic";
  }
  
}
