/*
 * Resizes group nodes so that each one's radius moves toward the size of the box around its
 * children. apply does nothing when the shared GroupingState has no grouping. Otherwise it walks
 * that state's cluster list from the last cell to the first. It skips nodes that are not groups
 * and groups whose ForceNode is fixed. For each remaining group it takes the box around its
 * children's spheres and blends the group's current radius with half of that box's widest side.
 */
package app.layout.force;

import app.graph.ListCell;
import app.graph.Node;
import app.graph.NodeList;
import app.layout.grouping.GroupingInfo;

final class ClusterSpacer implements AxisOperator {

  private final GroupingState state;

  ClusterSpacer(GroupingState state) {
    this.state = state;
  }

  @Override
  public void apply(VertexState vertexState, GraphNodes nodes) {

    GroupingInfo hier = state.grouping;
    if (hier == null) {
      return;
    }

    for (ListCell elem = state.cluster.lastCell(); elem != null;
            elem = elem.previous()) {
      Node node = (Node) elem.getValue();
      if (!hier.isGroupNode(node)) {
        continue;
      }
      ForceNode nodeRef = nodes.getForceNode(node);
      if (nodeRef.isFixed()) {
        continue;
      }

      // bounds of the children: l/r along x, b/t along y, f/a along z
      NodeList cluster = hier.getChildren(node);
      // These sentinels start each min above, and each max below, any real coordinate. A group
      // with no children leaves r - l at negative infinity, so the target half-extent falls back
      // to the floor of 50.
      double l = Double.MAX_VALUE;
      double r = -Double.MAX_VALUE;
      double b = Double.MAX_VALUE;
      double t = -Double.MAX_VALUE;
      double f = Double.MAX_VALUE;
      double a = -Double.MAX_VALUE;
      for (ListCell nodeElem = cluster.firstCell(); nodeElem != null;
              nodeElem = nodeElem.next()) {
        ForceNode n = nodes.getForceNode((Node) nodeElem.getValue());
        double x = n.getX();
        double y = n.getY();
        double z = n.getZ();
        double radius = n.getRadius();
        l = Math.min(l, x - radius);
        r = Math.max(r, x + radius);
        b = Math.min(b, y - radius);
        t = Math.max(t, y + radius);
        f = Math.min(f, z - radius);
        a = Math.max(a, z + radius);
      }

      NodeRef cRef = nodes.getRef(node);

      // The new radius is 40% of the old radius plus 60% of the largest half-extent, with that
      // half-extent at least 50. Example: an old radius of 100 and children spanning x from 0 to
      // 300 give 0.4 * 100 + 0.6 * 150 = 130.
      double radius = 0.4 * (cRef.getRadius()) +
              0.6 * Math.max(50, Math.max(Math.max((r - l) / 2, (t - b) / 2), (a - f) / 2));

      cRef.setRadius(radius);

    }
  }

}
