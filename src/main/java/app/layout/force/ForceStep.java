/*
 * Adds one force contribution for a node into an accumulator.
 */
package app.layout.force;

interface ForceStep {

  void apply(NodeRef forOf, VertexState forceDest,
          ForceAccumulator dest);

}
