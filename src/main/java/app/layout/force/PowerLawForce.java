/*
 * Computes the repulsion on one node. It sums a push from every other non-fixed node in the graph
 * view, and the push weakens with the gap between the two nodes' spheres raised to the exponent.
 * Pairs where one node is a group that holds the other, directly or further down, are skipped. So
 * are pairs at the same position.
 */
package app.layout.force;

import app.graph.Node;
import app.graph.NodeCursor;

final class PowerLawForce implements ForceKernel {

  /**
   * Exponents 1 and 2 have hand-written formulas; any other value goes through Powers.pow.
   */
  private int exponent = 2;

  public int getExponent() {
    return exponent;
  }

  public void setExponent(int exponent) {
    this.exponent = exponent;
  }

  @Override
  public Vector3 computeForce(app.layout.force.Node node, VertexState vertexState,
          ForceAccumulator result) {
    ForceNode firstChain;
    ForceNode secondChain;

    Node node1 = node.getNode();

    Vector3 vector1 = node.getPosition();
    GraphView graphView = vertexState.getGraphView();

    
    double radius = node.getRadius();


    for (NodeCursor cursor1 = graphView.getGraph().nodes(); cursor1.ok(); cursor1.next()) {
      Node node2 = cursor1.node();
      if (node2 == node1) {
        continue;
      }


      ForceNode node2v = graphView.getForceNode(node2);
      if (node2v.isFixed()) {
        continue;
      }
     
      // skip pairs in which one node is a group that contains the other
     
      boolean intra = false;

      // The walk climbs the other node's parent chain and stops at the top of the chain or at this
      // node. A match means this group contains the other node at some depth.
      if (node.isGroup()) {
        for (firstChain = node2v.getParent(), secondChain=node; firstChain != null; 
                firstChain = firstChain.getParent()) {
          if (firstChain == secondChain) {
            intra = true;
            break;
          }
        }
      }

      if (!intra) {
        if (node2v.isGroup()) {
          for (firstChain = node.getParent(), secondChain=node2v; firstChain != null; 
                firstChain = firstChain.getParent()) {
            if (firstChain == secondChain) {
              intra = true;
              break;
            }
          }
        }
      }

      if (intra) {
        continue;
      }


      
      Vector3 vector2 = node2v.getPosition();
      double dx = vector1.getX() - vector2.getX();
      double dy = vector1.getY() - vector2.getY();
      double dz = vector1.getZ() - vector2.getZ();
     
      double radiusSQ = dx * dx + dy * dy + dz * dz;
      double mag = Math.sqrt(radiusSQ);
      // Two nodes at the same point have no direction to push along, so the pair is skipped.
      if (mag == 0) {
        continue;
      }


      // The gap is the distance between centres minus both radii, floored at MIN_DISTANCE, so
      // overlapping spheres get the largest finite push. Example: centres 10 apart with radii 3
      // and 2 give r = 5.
      double r = Math.max(mag - (radius + node2v.getRadius()), MIN_DISTANCE);
      double antimassF = vertexState.getRepulsion();
      double force;

      // The push has length (repulsion / r) to the power of the exponent, and dividing by mag
      // turns (dx, dy, dz) into a unit direction. Example, exponent 2: repulsion 10, r 5 and mag
      // 10 give force 0.4 and a push of length 0.4 * 10 = 4 = (10 / 5)².
      switch (exponent) {
        case 2:
          force = (antimassF * antimassF) / (r * r * mag);
          break;
        case 1:
          force = antimassF / (r * mag);
          break;
        default:
          double quo = antimassF / r;
          force = Powers.pow(quo, exponent) / mag;
      }

      // (dx, dy, dz) points from the other node toward this one, so the sum moves this node away
      // from it.
      result.addComponents(force * dx, force * dy, force * dz);

    }
    return result;
  }
}
