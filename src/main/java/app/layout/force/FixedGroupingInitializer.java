/*
 * Turns fixed group nodes into box constraints before a force run. For each fixed group it builds
 * an inner box, the bounds minus insets, that holds the group's content, and an outer exclusive
 * box, the bounds plus a margin, that keeps other nodes out; it also pins the group. Other nodes
 * get the constraint list of their nearest fixed ancestor, or the outer boxes of top-level fixed
 * groups. It also resets the lengths of edges that cross fixed group borders. The per-node map
 * reaches the owner through a BendSnapshot and lives until release, which must follow apply.
 */
package app.layout.force;

import app.geom.Insets;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.layout.LayoutGraph;
import app.layout.grouping.GroupingInfo;
import app.layout.grouping.GroupingKeys;
import app.util.Maps;
import java.util.ArrayList;

class FixedGroupingInitializer implements AxisOperator {
   private final LayoutSettings owner;
   /**
    * Maps each node to its constraint list; apply builds it and keeps it afterwards, and release
    * disposes it.
    */
   private NodeDataMap bendMap;
   /**
    * The snapshot handed to owner.store; release passes it to owner.restore and clears it.
    */
   private BendSnapshot resultHolder;

   FixedGroupingInitializer(LayoutSettings owner) {
      this.owner = owner;
   }

   /**
    * Without a FIXED_GROUP_KEY provider every node reads as true, so every group node counts as
    * fixed.
    */
   private NodeDataProvider selectionOf(LayoutGraph graph) {
      NodeDataProvider selection = graph.getDataProvider(FixedGroupingFeature.FIXED_GROUP_KEY);
      if(selection == null) {
         selection = Maps.constant(Boolean.TRUE);
      }

      return selection;
   }

   // Keeps the content of fixed groups inside their bounds and all other nodes outside of them.
   public void apply(VertexState state, GraphNodes nodes) {
      boolean debug = BaseLayouter.DEBUG;
      LayoutGraph graph = nodes.getGraph();
      // An ungrouped graph returns before any map is created or any snapshot is stored.
      if(!GroupingInfo.isGrouped(graph)) {
         return;
      }

      NodeDataProvider insetProvider = graph.getDataProvider(GroupingKeys.GROUP_INSETS);
      this.bendMap = graph.createNodeMap();
      GroupingInfo grouping = new GroupingInfo(graph);
      NodeDataMap innerConstraints = graph.createNodeMap();
      NodeDataMap outerConstraints = graph.createNodeMap();
      // Collects the outer boxes of fixed groups whose parent is the root; nodes outside every
      // fixed group receive this list.
      ArrayList topLevelConstraints = new ArrayList();
      Insets defaultInsets = new Insets(5.0D, 5.0D, 5.0D, 5.0D);
      NodeDataProvider fixedGroups = this.selectionOf(graph);
      int fixedCount = 0;
      NodeCursor nodeCursor = graph.nodes();
      int scanResult;
      // In the first pass, with DEBUG off, each node is visited once and both boxes are built for
      // each group node marked fixed.
      while(true) {
         if(nodeCursor.ok()) {
            app.graph.Node node = nodeCursor.node();
            scanResult = grouping.isGroupNode(node) ? 1 : 0;
            if(debug) {
               break;
            }

            if(scanResult != 0 && fixedGroups.getBool(node)) {
               ++fixedCount;
               Insets insets = defaultInsets;
               // A provider entry that yields null insets falls back to the default of 5 on every
               // side.
               if(insetProvider != null) {
                  insets = Insets.from(insetProvider.get(node));
                  if(insets == null) {
                     insets = defaultInsets;
                  }
               }

               // Insets left and right narrow the width, top and bottom the height. A group at
               // x=100, width 200, with 5 on each side gives inner x=105, width 190.
               double innerX = graph.getX(node) + insets.left;
               double innerY = graph.getY(node) + insets.top;
               double innerWidth = graph.getWidth(node) - insets.left - insets.right;
               double innerHeight = graph.getHeight(node) - insets.top - insets.bottom;
               // The margin is a tenth of the smaller inner side: an inner box of 190 by 90 gives
               // 9.
               double margin = Math.min(innerWidth, innerHeight) / 10.0D;
               BoxConstraint inner = new BoxConstraint(new InnerBox(innerX, innerY, innerWidth, innerHeight, margin), BoxConstraint.INSIDE, 0.0D, 1.0D);
               inner.setStrength(10.0D);
               // The list starts with only the inner box; the second pass appends the outer boxes
               // of nested fixed groups to it.
               ArrayList groupConstraints = new ArrayList(1);
               groupConstraints.add(inner);
               innerConstraints.set(node, groupConstraints);
               // These are the group bounds grown by the margin on each side: x 100, width 200 and
               // margin 9 give x 91, width 218.
               OuterBox outerBox = new OuterBox(graph.getX(node) - margin, graph.getY(node) - margin, graph.getWidth(node) + margin * 2.0D, graph.getHeight(node) + margin * 2.0D, margin);
               BoxConstraint outer = new BoxConstraint(outerBox, BoxConstraint.OUTSIDE, 0.0D, 1.0D);
               outer.setMode(BoxConstraint.EXCLUSIVE);
               outer.setStrength(10.0D);
               if(grouping.getParent(node) == grouping.getRoot()) {
                  topLevelConstraints.add(outer);
               }

               outerConstraints.set(node, outer);
               // Marks the group node fixed with inertia 1; the third pass uses this fixed flag to
               // skip these groups.
               nodes.refOf(node).setInertia(1.0D);
               nodes.refOf(node).setFixed(true);
            }

            nodeCursor.next();
            if(!debug) {
               continue;
            }
         }

         // The count gates the next two passes: with zero fixed groups, both passes and the edge
         // lengths are skipped and no snapshot is stored.
         scanResult = fixedCount;
         break;
      }

      // Nested fixed groups must also stay outside of each other inside their fixed parent.
      int assignResult;
      assignChildren: {
         if(scanResult > 0) {
            NodeCursor cursor = graph.nodes();
            nextNode:
            while(true) {
               boolean hasNext = cursor.ok();
               checkNode:
               while(hasNext) {
                  app.graph.Node node = cursor.node();
                  assignResult = grouping.isGroupNode(node) ? 1 : 0;
                  if(debug) {
                     break assignChildren;
                  }

                  // For each fixed group, climbs past non-fixed groups to the nearest fixed
                  // ancestor; reaching the root means it has none.
                  if(assignResult != 0 && fixedGroups.getBool(node)) {
                     app.graph.Node parent = grouping.getParent(node);
                     while(parent != grouping.getRoot()) {
                        hasNext = fixedGroups.getBool(parent);
                        if(debug) {
                           continue checkNode;
                        }

                        if(hasNext) {
                           break;
                        }

                        parent = grouping.getParent(parent);
                        if(debug) {
                           break;
                        }
                     }

                     // The cast holds because the first pass stored a list for every fixed group
                     // node, and the ancestor found here is one. That list then holds the
                     // ancestor's inner box plus the outer boxes of its nearest nested fixed
                     // groups.
                     if(parent != grouping.getRoot()) {
                        ((ArrayList)innerConstraints.get(parent)).add(outerConstraints.get(node));
                     }
                  }

                  cursor.next();
                  if(debug) {
                     break;
                  }

                  continue nextNode;
               }

               break;
            }
         }

         assignResult = fixedCount;
      }

      GroupingInfo groupingToDispose;
      if(assignResult > 0) {
         NodeCursor cursor = graph.nodes();
         scan:
         while(true) {
            boolean hasNext = cursor.ok();
            visit:
            while(true) {
               if(hasNext) {
                  app.graph.Node node = cursor.node();
                  NodeRef ref = nodes.refOf(node);
                  if(debug) {
                     return;
                  }

                  // Every node gets an entry except a fixed group whose ref is marked fixed; the
                  // same climb finds the node's nearest fixed ancestor.
                  if(!ref.isFixed() || !fixedGroups.getBool(node)) {
                     app.graph.Node parent = grouping.getParent(node);
                     while(parent != grouping.getRoot()) {
                        hasNext = fixedGroups.getBool(parent);
                        if(debug) {
                           continue visit;
                        }

                        if(hasNext) {
                           break;
                        }

                        parent = grouping.getParent(parent);
                        if(debug) {
                           break;
                        }
                     }

                     // A node inside a fixed group gets that group's list: its inner box plus the
                     // outer boxes of the fixed groups nested in it.
                     if(parent != grouping.getRoot()) {
                        this.bendMap.set(node, innerConstraints.get(parent));
                        if(debug) {
                           this.bendMap.set(node, topLevelConstraints);
                        }
                     } else {
                        // A node with no fixed ancestor gets the outer boxes of the top-level
                        // fixed groups.
                        this.bendMap.set(node, topLevelConstraints);
                     }
                  }

                  cursor.next();
                  if(!debug) {
                     break;
                  }
               }

               // Edges between children of two different fixed groups keep the current distance
               // between the group centres: (0,0) to (30,40) gives 50. Edges
               // between a top-level node and a fixed group's child get 0.3 of half the group's
               // diagonal: 120x160 gives 100, so 30.
               EdgeCursor edgeCursor = graph.edges();
               while(edgeCursor.ok()) {
                  Edge edge = edgeCursor.edge();
                  groupingToDispose = grouping;
                  if(debug) {
                     groupingToDispose.dispose();
                     return;
                  }

                  lengthSet: {
                     // Group edges keep their length.
                     if(!groupingToDispose.isGroupEdge(edge)) {
                        app.graph.Node source = edge.source();
                        app.graph.Node target = edge.target();
                        // Only the immediate parent of each end is checked here, not its nearest
                        // fixed ancestor.
                        app.graph.Node sourceGroup = grouping.getParent(source);
                        app.graph.Node targetGroup = grouping.getParent(target);
                        boolean sourceFixed = sourceGroup != grouping.getRoot() && fixedGroups.getBool(sourceGroup);
                        boolean targetFixed = targetGroup != grouping.getRoot() && fixedGroups.getBool(targetGroup);
                        // The cross-group case is tested first. An edge inside a single fixed
                        // group matches none of the three cases and keeps its length.
                        if(sourceFixed && targetFixed && targetGroup != sourceGroup) {
                           double sourceX = graph.getCenterX(sourceGroup);
                           double sourceY = graph.getCenterY(sourceGroup);
                           double targetX = graph.getCenterX(targetGroup);
                           double targetY = graph.getCenterY(targetGroup);
                           double length = Math.sqrt((targetX - sourceX) * (targetX - sourceX) + (targetY - sourceY) * (targetY - sourceY));
                           nodes.edgeRefOf(edge).setLength(length);
                           if(!debug) {
                              break lengthSet;
                           }
                        }

                        // The next two cases mirror each other, one for each direction of the
                        // edge.
                        if(targetFixed && sourceGroup == grouping.getRoot()) {
                           double halfWidth = graph.getWidth(targetGroup) / 2.0D;
                           double halfHeight = graph.getHeight(targetGroup) / 2.0D;
                           double radius = Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                           nodes.edgeRefOf(edge).setLength(radius * 0.3D);
                           if(!debug) {
                              break lengthSet;
                           }
                        }

                        if(targetGroup == grouping.getRoot() && sourceFixed) {
                           double halfWidth = graph.getWidth(sourceGroup) / 2.0D;
                           double halfHeight = graph.getHeight(sourceGroup) / 2.0D;
                           double radius = Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                           nodes.edgeRefOf(edge).setLength(radius * 0.3D);
                        }
                     }
                  }

                  edgeCursor.next();
                  if(debug) {
                     break;
                  }
               }

               // The snapshot is built only after every map entry is set; owner.store keeps it
               // until release restores it.
               this.resultHolder = new BendSnapshot(this.bendMap);
               this.owner.store(this.resultHolder);
               break scan;
            }
         }
      }

      // The two helper maps and the grouping are freed here, while bendMap stays alive for the
      // stored snapshot.
      graph.disposeNodeMap(innerConstraints);
      graph.disposeNodeMap(outerConstraints);
      groupingToDispose = grouping;
      groupingToDispose.dispose();
   }

   /**
    * Undoes apply by disposing the constraint map and restoring the owner from the snapshot. Both
    * fields are set to null, so a second call does nothing.
    */
   void release(GraphNodes nodes) {
      if(this.bendMap != null) {
         nodes.getGraph().disposeNodeMap(this.bendMap);
         this.bendMap = null;
      }

      if(this.resultHolder != null) {
         this.owner.restore(this.resultHolder);
         this.resultHolder = null;
      }

   }
}
