/*
 * Callback contract that receives a LayoutSettings object through accept.
 */
package app.layout.force;

public interface LayoutPhaseSink {
   void accept(LayoutSettings settings);
}
