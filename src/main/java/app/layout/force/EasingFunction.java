/*
 * Contract for a named curve that maps a double to a double, with a saturation test.
 */
package app.layout.force;

public interface EasingFunction {
   double evaluate(double value);

   String getName();

   boolean isSaturated(double value);
}
