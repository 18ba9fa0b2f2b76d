/*
 * Sums the pull of a node's graph neighbors along its edges into the given accumulator. Edges back
 * to the node itself are skipped. For each other edge, the neighbor's vertex and the edge length
 * come from the state's GraphView. The force points toward the neighbor with size (r / step)^k,
 * where r is their distance and step starts as the edge length. When the two vertices have
 * different next vertices, step is scaled by damping and stepMode picks k. Otherwise exponent
 * picks k.
 */
package app.layout.force;

import app.graph.Edge;
import app.graph.EdgeCursor;

final class DampedStepCalculator implements ForceKernel {
    /**
     * Power used when the shared-next case reaches the general formula and by every mode other
     * than 1 or 2.
     */
    private int exponent = 1;

    /**
     * Mode for pairs whose next vertices differ: 1 gives size r/step, 2 gives r²/step², and any
     * other value uses (r/step)^exponent.
     */
    private int stepMode = 1;

    /**
     * Multiplier on the edge length for pairs whose next vertices differ; the default 1 leaves it
     * unchanged, and a larger value weakens the pull.
     */
    private double damping = 1;

    public int getExponent() {
        return this.exponent;
    }

    public void setExponent(int exponent) {
        this.exponent = exponent;
    }

    public int getStepMode() {
        return this.stepMode;
    }

    public void setStepMode(int stepMode) {
        this.stepMode = stepMode;
    }

    public double getDamping() {
        return this.damping;
    }

    public void setDamping(double damping) {
        this.damping = damping;
    }

    public Vector3 computeForce(Node node, VertexState state, ForceAccumulator accumulator) {
        app.graph.Node graphNode = node.getGraphNode();
        Vector3 pos = node.getPosition();
        Node nextNode = node.getNext();

        // Cleared first so the sum holds only this node's edges.
        accumulator.reset();

        for (EdgeCursor edges = graphNode.edges(); edges.hasNext(); edges.advance()) {
            Edge e = edges.current();
            app.graph.Node otherNode = e.getOther(graphNode);
            if (otherNode != graphNode) { // exclude self-loops
                GraphView view = state.getGraphView();
                Node vertex = view.getNode(otherNode);
                EdgeRef edgeRef = view.getEdgeRef(e);
                double length = edgeRef.getLength();
                double step = length;
                // Pairs sharing a next vertex keep the full length and switch on exponent, so
                // exponent 1 or 2 hits the matching case and any other value the general one.
                int stepMode = this.exponent;
                force: {
                    if (nextNode != vertex.getNext()) {
                        step *= this.damping;
                        stepMode = this.stepMode;
                        // The chain walks run only when an endpoint is fixed, and they check both
                        // directions.
                        if (node.isFixed() || vertex.isFixed()) {
                            // no force when one vertex lies on the other's chain of next vertices
                            for (Node nextVertex = vertex.getNext(); nextVertex != null; nextVertex = nextVertex.getNext()) {
                                if (nextVertex == node) {
                                    break force;
                                }
                            }
                            for (Node nextVertex = nextNode; nextVertex != null; nextVertex = nextVertex.getNext()) {
                                if (nextVertex == vertex) {
                                    break force;
                                }
                            }
                        }
                    }

                    Vector3 p1 = vertex.getPosition();

                    double deltaX = p1.getX() - pos.getX();
                    double deltaY = p1.getY() - pos.getY();
                    double deltaZ = p1.getZ() - pos.getZ();

                    double r = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

                    // Coincident vertices give no direction, so the pair adds nothing.
                    if (r < 0.001) {
                        break force;
                    }
                    // A zero-length edge would divide by zero in every formula, so it is lifted to
                    // 0.001.
                    if (step == 0) {
                        step = 0.001;
                    }

                    double factor = 0;

                    // delta has length r, so the factor sets the force's size. With r = 4 and step
                    // = 2, case 1 gives factor 0.5 and size 2. Case 2 gives factor 1 and size 4.
                    // The general case with exponent 3 gives factor 2 and size 8. Unless
                    // BaseLayouter.DEBUG is set, each case ends at its break.
                    switch (stepMode) {
                    case 1:
                        factor = 1.0 / step;
                        if (!BaseLayouter.DEBUG)
                            break;
                    case 2:
                        factor = r / (step * step);
                        if (!BaseLayouter.DEBUG)
                            break;
                    default:
                        factor = Powers.raise(r / step, this.exponent) / r;
                        break;
                    }

                    deltaX *= factor;
                    deltaY *= factor;
                    deltaZ *= factor;

                    accumulator.addComponents(deltaX, deltaY, deltaZ);
                }
            }
            if (BaseLayouter.DEBUG)
                break;
        }
        // The passed accumulator itself is returned, now holding the sum.
        return accumulator;
    }
}
