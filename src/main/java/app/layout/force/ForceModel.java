package app.layout.force;

import app.graph.Node;

/**
 * Per-node radius, weight and degree, looked up by graph node.
 */
interface ForceModel {

  double getRadius(app.graph.Node node);

  double getWeight(app.graph.Node node);

  int getDegree(app.graph.Node node);

}
