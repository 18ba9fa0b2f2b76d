/*
 * Computes one node's force term into the given accumulator.
 */
package app.layout.force;

public interface ForceKernel {

  double MIN_DISTANCE = 0.001d;

  Vector3 computeForce(Node forOf, VertexState forceDest,
          ForceAccumulator dest);
}
