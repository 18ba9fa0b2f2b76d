package app.layout.force;

import app.graph.Node;

/**
 * Per-node radius, weight and degree, looked up by graph node.
 */
interface ForceModel {

  double getRadius(b.k.c node);

  double getWeight(b.k.c node);

  int getDegree(b.k.c node);

}
