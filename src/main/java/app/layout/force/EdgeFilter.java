/*
 * Contract that accepts or rejects a vertex state and assigns it a numeric weight.
 */
package app.layout.force;

public interface EdgeFilter {
   boolean accepts(VertexState state);

   double weightOf(VertexState state);
}
