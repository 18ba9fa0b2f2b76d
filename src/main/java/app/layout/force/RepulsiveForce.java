/*
 * Repulsion kernel: each node is pushed away from every other active, non-ignored node, which
 * costs a full pass over the graph for each node. The pushed amount has size (springLength /
 * gap)^exponent, where the gap is the distance minus both radii. The exponent defaults to 3, and
 * BaseLayouter's iteration setters change it.
 */
package app.layout.force;

import app.graph.GraphNode;
import app.graph.NodeCursor;

final class RepulsiveForce implements ForceKernel {
    private int exponent = 3;

    public int getExponent() {
        return exponent;
    }

    public void setExponent(int exponent) {
        this.exponent = exponent;
    }
    
    public Vector3 computeForce(
                    Node node,
                    VertexState state,
                    ForceAccumulator result) {
        // Ignored nodes get no repulsion, though they are still skipped as sources below.
        if (NodeRules.isIgnored(node)) {
            return result;
        }
        GraphNode ga = node.getGraphNode();
        Vector3 p = node.getPosition();

        GraphView nl = state.getGraphView();
        double nodeRadius = node.getRadius();

        // Iterate over other vertices.
        NodeCursor ec = nl.getGraph().nodes();
        while (ec.ok()) {
            GraphNode n = ec.node();
            if (n != ga) {
                Node sib = nl.nodeFor(n);
                if (!sib.isInactive() && !NodeRules.isIgnored(sib)
                        && (!NodeRules.isRelated(node, sib) || !NodeRules.isRelated(sib, node))) {
                    Vector3 p2 = sib.getPosition();
                    double dx = p.getX() - p2.getX();
                    double dy = p.getY() - p2.getY();
                    double dz = p.getZ() - p2.getZ();
                    double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    // Coincident nodes are skipped, since the direction dx, dy, dz would be zero.
                    if (d != 0) {
                        // Takes into account the radii of the nodes.
                        // to avoid a singularity if the distance of two nodes becomes zero, we use a min of 0.001.
                        double delta = java.lang.Math.max(d - (nodeRadius + sib.getRadius()), 0.001);

                        double temp = state.getSpringLength();
                        double f;
                        // Exponents 1 and 2 are written out; any other value goes through
                        // Powers.raise.
                        switch (exponent) {
                        default:
                            // Example with spring length 50, radii 10 and 10 and d 40: the gap is
                            // 20, so f = 2.5³/40 ≈ 0.39, and the push along the 40-unit offset is
                            // 15.6.
                            f =  (Powers.raise(temp / delta, exponent) / d);
                            break;
                        case 1:
                            f =  temp / (delta * d);
                            if (BaseLayouter.DEBUG) {
                                f = Powers.raise(temp / delta, exponent) / d;
                            }
                            break;
                        case 2:
                            f =  temp * temp / (delta * delta * d);
                            if (BaseLayouter.DEBUG) {
                                f = Powers.raise(temp / delta, exponent) / d;
                            }
                            break;
                        }
                        // f times the offset, which points from the sibling to this node, gives a
                        // vector of size (temp/delta)^exponent that drives the two apart.
                        result.addComponents(f * dx, f * dy, f * dz);
                    }
                }
            }
            ec.next();
            if (BaseLayouter.DEBUG) {
                break;
            }
        }
        return result;
    }
}
