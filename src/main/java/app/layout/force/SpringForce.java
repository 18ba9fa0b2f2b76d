/*
 * Computes an attraction that pulls a group node toward each of its children. A node that is not a
 * group, or a state with no grouping, leaves dest unchanged. The exponent starts at 1 and shapes
 * how fast the pull grows with distance.
 */
package app.layout.force;

import app.graph.ListCell;
import app.graph.Node;

final class SpringForce implements ForceKernel {

  private final GroupingState owner;

  SpringForce(GroupingState owner) {
    this.owner = owner;
    exponent = 1;
  }
  private int exponent;

  public int getExponent() {
    return exponent;
  }

  public void setExponent(int exponent) {
    this.exponent = exponent;
  }

  // pulls a group node towards each of its children
  @Override
  public Vector3 computeForce(app.layout.force.Node node, VertexState vertexState,
          ForceAccumulator dest) {
    Node inner=node.getNode();
    if ((owner.grouping == null) || (!owner.grouping.isGroupNode(inner))) {
      return dest;
    }
    Vector3 vector1 = node.getPosition();
    GraphView graphView = vertexState.getGraphView();
    double radius = node.getRadius();
    
    Node v;
     // The loop has no condition of its own and ends only through the return when the cell runs
     // out, so a group with no children returns dest at once.
     for (ListCell cell = owner.grouping.getChildren(inner).firstCell();; cell = cell.next()) {
      if (cell == null) {
        return dest;
      }
      v = (Node) cell.getValue();
      ForceNode v2v = graphView.getForceNode(v);
      Vector3 vector2 = v2v.getPosition();
      // The difference runs from the group to the child, so the added vector pulls the group
      // toward the child.
      double dx = vector2.getX() - vector1.getX();
      double dy = vector2.getY() - vector1.getY();
      double dz = vector2.getZ() - vector1.getZ();
      double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
      // A child closer than MIN_DISTANCE gives no usable direction and is skipped.
      if (distance < MIN_DISTANCE) {
        continue;
      }
      // The group's radius acts as the rest length; a zero radius is replaced by MIN_DISTANCE so
      // that the divisions below stay finite.
      double len = radius;
      if (len == 0d) {
        len = MIN_DISTANCE;
      }
      double force;
      // The pull has length (distance / len) to the power of the exponent. Example: distance 20
      // and radius 10 give a pull of length 2 for exponent 1, and 0.2 * 20 = 4 for exponent 2.
      switch (exponent) {
        case 2:
          force = distance / (len * len);
          break;
        case 1:
          force = 1d / len;
          break;
        default:
          double quo = distance / len;
          force = Powers.pow(quo, exponent) / distance;
      }
      dest.addComponents(force * dx, force * dy, force * dz);
    }
  }
}
