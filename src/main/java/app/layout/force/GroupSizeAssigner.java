/*
 * Prepares grouping data for a force run and sizes group nodes from their children. It first
 * clears the support object's grouping and group list. For a grouped graph it then creates a
 * GroupingInfo on the support object, flags group nodes and links node refs to their parents. It
 * stores the root's descendants and walks them from last to first, setting each unpinned group's
 * preferred radius and extent.
 */
package app.layout.force;

import app.graph.ListCell;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingInfo;

final class GroupSizeAssigner implements AxisOperator {
   private final GroupingSupport assigner;

   GroupSizeAssigner(GroupingSupport assigner) {
      this.assigner = assigner;
   }

   // Marks group nodes and parents, then sizes each group from the extent of its children.
   public void apply(VertexState state, GraphNodes nodes) {
      boolean debug = BaseLayouter.DEBUG;
      // Both are cleared first, so an ungrouped graph leaves them null in the support object.
      GroupingSupport.setGrouping(this.assigner, null);
      GroupingSupport.setGroupNodes(this.assigner, null);
      LayoutGraph graph = nodes.getGraph();
      if(!GroupingInfo.isGrouped(graph)) {
         return;
      }

      GroupingSupport.setGrouping(this.assigner, new GroupingInfo(graph));
      NodeCursor nodeCursor = graph.nodes();

      GroupingSupport support;
      while(true) {
         if(nodeCursor.ok()) {
            app.graph.Node node = nodeCursor.node();
            NodeRef ref = nodes.refOf(node);
            support = this.assigner;
            if(debug) {
               break;
            }

            if(GroupingSupport.getGrouping(support).isGroupNode(node)) {
               ref.setGroup(true);
            }

            // Children of the root get no parent link.
            if(GroupingSupport.getGrouping(this.assigner).getParent(node) != GroupingSupport.getGrouping(this.assigner).getRoot()) {
               ref.setParent(nodes.nodeOf(GroupingSupport.getGrouping(this.assigner).getParent(node)));
            }

            nodeCursor.next();
            if(!debug) {
               continue;
            }
         }

         support = this.assigner;
         break;
      }

      GroupingSupport.setGroupNodes(support, GroupingSupport.getGrouping(this.assigner).getDescendants(GroupingSupport.getGrouping(this.assigner).getRoot()));
      // Half the node distance plus half the spring length: 20 and 80 give 50.
      double distance = state.getNodeDistance() * 0.5D + state.getSpringLength() * 0.5D;
      ListCell groupCell = GroupingSupport.getGroupNodes(this.assigner).lastCell();

      while(groupCell != null) {
         app.graph.Node group = (app.graph.Node)groupCell.getValue();
         advance: {
            // Non-group descendants and pinned groups are skipped.
            if(GroupingSupport.getGrouping(this.assigner).isGroupNode(group) && !nodes.nodeOf(group).isPinned()) {
               double weightSum = 0.0D;
               NodeList children = GroupingSupport.getGrouping(this.assigner).getChildren(group);
               double minX = Double.MAX_VALUE;
               double minY = Double.MAX_VALUE;
               double minZ = Double.MAX_VALUE;
               double maxX = -Double.MAX_VALUE;
               double maxY = -Double.MAX_VALUE;
               double maxZ = -Double.MAX_VALUE;
               ListCell childCell = children.firstCell();

               while(childCell != null) {
                  Node child = nodes.nodeOf((app.graph.Node)childCell.getValue());
                  double radius = child.getRadius();
                  // Each child adds 3r² to the weight, and its box extends r from its centre in
                  // each direction on every axis.
                  weightSum += radius * radius * 3.0D;
                  double x = child.getX();
                  double y = child.getY();
                  double z = child.getZ();
                  double extent = child.getRadius();
                  minX = Math.min(minX, x - extent);
                  maxX = Math.max(maxX, x + extent);
                  minY = Math.min(minY, y - extent);
                  maxY = Math.max(maxY, y + extent);
                  minZ = Math.min(minZ, z - extent);
                  maxZ = Math.max(maxZ, z + extent);
                  childCell = childCell.next();
                  if(debug) {
                     break advance;
                  }

                  if(debug) {
                     break;
                  }
               }

               // For example, three children of radius 10 with distance 50 give a weightSum of 900
               // and spacing √(900/4) + 45 = 60. Size is then √(3600·3)·0.5 + 50 ≈ 101.96, so the
               // preferred radius is ≈ 91.77.
               double spacing = Math.sqrt(weightSum / (double)(children.size() + 1)) + distance * 0.9D;
               double size = Math.sqrt(spacing * spacing * (double)children.size()) * 0.5D + distance;
               NodeRef ref = nodes.refOf(group);
               ref.setPreferredRadius(size * 0.9D);
               // The extent is half the widest side of the box, and at least 50. A group with no
               // children keeps its ±MAX_VALUE bounds, whose difference is −Infinity, so it gets
               // 50, and its size equals distance.
               ref.setExtent(Math.max(50.0D, Math.max(Math.max((maxX - minX) / 2.0D, (maxY - minY) / 2.0D), (maxZ - minZ) / 2.0D)));
            }

            groupCell = groupCell.previous();
         }

         if(debug) {
            break;
         }
      }
   }
}
