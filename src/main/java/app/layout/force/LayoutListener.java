/*
 * Hooks run when a layout of a graph starts and finishes.
 */
package app.layout.force;

import app.layout.LayoutGraph;

public interface LayoutListener {

  void onStart(LayoutGraph graph);

  void onFinish(LayoutGraph graph);

}
