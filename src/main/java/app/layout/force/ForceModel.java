package app.layout.force;

import app.graph.Node;

/**
 * Per-node radius, weight and degree, looked up by graph node.
 */
interface ForceModel {

  double getRadius(Node node);

  double getWeight(Node node);

  int getDegree(Node node);

}
