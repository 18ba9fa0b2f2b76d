package app.layout.force;

import java.util.ArrayList;

/**
 * For every group node marked fixed, builds an inner box that keeps its content inside the group
 * minus insets and an outer box that keeps other nodes out. Non-fixed nodes are then bound to the
 * constraints of their nearest fixed ancestor. A snapshot is handed to owner, and release undoes
 * it.
 */
class FixedGroupingInitializer implements AxisOperator {
   private final LayoutSettings owner;
   private b.k.x bendMap;
   private BendSnapshot resultHolder;

   FixedGroupingInitializer(LayoutSettings owner) {
      this.owner = owner;
   }

   /**
    * Without FIXED_GROUP_KEY data on the graph, this falls back to the map built from
    * Boolean.TRUE, so the result is never null.
    */
   private b.k.M selectionOf(b.i.ai graph) {
      b.k.M selection = graph.c(FixedGroupingFeature.FIXED_GROUP_KEY);
      if(selection == null) {
         selection = b.d.a1.a(Boolean.TRUE);
      }

      return selection;
   }

   // Keeps the content of fixed groups inside their bounds and all other nodes outside of them.
   public void apply(VertexState state, GraphNodes nodes) {
      boolean debug = BaseLayouter.DEBUG;
      b.i.ai graph = nodes.getGraph();
      // GroupingLayouter reads this same check as "graph is not grouped"; there is then nothing to
      // constrain.
      if(b.i.m.B.b(graph)) {
         return;
      }

      b.k.M insetProvider = graph.c(b.i.m.c.a);
      this.bendMap = graph.D();
      b.i.m.B grouping = new b.i.m.B(graph);
      b.k.x innerConstraints = graph.D();
      b.k.x outerConstraints = graph.D();
      ArrayList topLevelConstraints = new ArrayList();
      // These 5-unit insets apply when there is no inset provider or it has no entry for the
      // group.
      b.j.C defaultInsets = new b.j.C(5.0D, 5.0D, 5.0D, 5.0D);
      b.k.M fixedGroups = this.selectionOf(graph);
      int fixedCount = 0;
      b.k.w nodeCursor = graph.l();
      int scanResult;
      while(true) {
         if(nodeCursor.f()) {
            b.k.c node = nodeCursor.a();
            scanResult = grouping.g(node) ? 1 : 0;
            if(debug) {
               break;
            }

            if(scanResult != 0 && fixedGroups.getBool(node)) {
               ++fixedCount;
               b.j.C insets = defaultInsets;
               if(insetProvider != null) {
                  insets = b.j.C.a(insetProvider.get(node));
                  if(insets == null) {
                     insets = defaultInsets;
                  }
               }

               // Insets d and f narrow the width and a and e narrow the height. A group at x=100,
               // width 200, with 5 on each side gives inner x=105, width 190.
               double innerX = graph.b_8(node) + insets.d;
               double innerY = graph.j(node) + insets.a;
               double innerWidth = graph.h_3(node) - insets.d - insets.f;
               double innerHeight = graph.f_3(node) - insets.a - insets.e;
               // The margin is a tenth of the smaller inner side: 190 by 90 gives 9.
               double margin = Math.min(innerWidth, innerHeight) / 10.0D;
               BoxConstraint inner = new BoxConstraint(new InnerBox(innerX, innerY, innerWidth, innerHeight, margin), BoxConstraint.INSIDE, 0.0D, 1.0D);
               inner.setStrength(10.0D);
               ArrayList groupConstraints = new ArrayList(1);
               groupConstraints.add(inner);
               innerConstraints.a(node, groupConstraints);
               // The outer box grows the group's bounds by margin on every side: (100,50) 200x100
               // with margin 9 gives (91,41) 218x118.
               OuterBox outerBox = new OuterBox(graph.b_8(node) - margin, graph.j(node) - margin, graph.h_3(node) + margin * 2.0D, graph.f_3(node) + margin * 2.0D, margin);
               BoxConstraint outer = new BoxConstraint(outerBox, BoxConstraint.OUTSIDE, 0.0D, 1.0D);
               outer.setMode(BoxConstraint.EXCLUSIVE);
               outer.setStrength(10.0D);
               // Only top-level fixed groups go into the shared list used for nodes that have no
               // fixed ancestor.
               if(grouping.f(node) == grouping.a()) {
                  topLevelConstraints.add(outer);
               }

               outerConstraints.a(node, outer);
               // The fixed group node itself keeps its place; only its content is constrained.
               nodes.refOf(node).setInertia(1.0D);
               nodes.refOf(node).setFixed(true);
            }

            nodeCursor.g();
            if(!debug) {
               continue;
            }
         }

         // scanResult ends as the number of fixed groups; zero skips both later passes.
         scanResult = fixedCount;
         break;
      }

      // Nested fixed groups must also stay outside of each other inside their fixed parent.
      int assignResult;
      assignChildren: {
         if(scanResult > 0) {
            b.k.w cursor = graph.l();
            nextNode:
            while(true) {
               boolean hasNext = cursor.f();
               checkNode:
               while(hasNext) {
                  b.k.c node = cursor.a();
                  assignResult = grouping.g(node) ? 1 : 0;
                  if(debug) {
                     break assignChildren;
                  }

                  if(assignResult != 0 && fixedGroups.getBool(node)) {
                     b.k.c parent = grouping.f(node);
                     // Walks up to the nearest fixed ancestor, stopping at the root.
                     while(parent != grouping.a()) {
                        hasNext = fixedGroups.getBool(parent);
                        if(debug) {
                           continue checkNode;
                        }

                        if(hasNext) {
                           break;
                        }

                        parent = grouping.f(parent);
                        if(debug) {
                           break;
                        }
                     }

                     // The cast holds because every fixed group got an ArrayList entry in the
                     // first pass.
                     if(parent != grouping.a()) {
                        ((ArrayList)innerConstraints.get(parent)).add(outerConstraints.get(node));
                     }
                  }

                  cursor.g();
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

      b.i.m.B groupingToDispose;
      if(assignResult > 0) {
         b.k.w cursor = graph.l();
         scan:
         while(true) {
            boolean hasNext = cursor.f();
            visit:
            while(true) {
               if(hasNext) {
                  b.k.c node = cursor.a();
                  NodeRef ref = nodes.refOf(node);
                  if(debug) {
                     return;
                  }

                  // Every node except a fixed group node receives a constraint list. A nested one
                  // gets its fixed ancestor's inner list, which by now also holds the outer boxes
                  // of fixed sibling groups. A node with no fixed ancestor gets the top-level
                  // outer boxes.
                  if(!ref.isFixed() || !fixedGroups.getBool(node)) {
                     b.k.c parent = grouping.f(node);
                     while(parent != grouping.a()) {
                        hasNext = fixedGroups.getBool(parent);
                        if(debug) {
                           continue visit;
                        }

                        if(hasNext) {
                           break;
                        }

                        parent = grouping.f(parent);
                        if(debug) {
                           break;
                        }
                     }

                     if(parent != grouping.a()) {
                        this.bendMap.a(node, innerConstraints.get(parent));
                        if(debug) {
                           this.bendMap.a(node, topLevelConstraints);
                        }
                     } else {
                        this.bendMap.a(node, topLevelConstraints);
                     }
                  }

                  cursor.g();
                  if(!debug) {
                     break;
                  }
               }

               // Edges between children of two different fixed groups keep the current distance
               // between the groups, read through c and l: (0,0) to (30,40) gives 50. Edges
               // between a top-level node and a fixed group's child get 0.3 of half the group's
               // diagonal: 120x160 gives 100, so 30.
               b.k.d edgeCursor = graph.b_5();
               while(edgeCursor.f()) {
                  b.k.b_2 edge = edgeCursor.c_3();
                  groupingToDispose = grouping;
                  if(debug) {
                     groupingToDispose.d();
                     return;
                  }

                  lengthSet: {
                     if(!groupingToDispose.a(edge)) {
                        b.k.c source = edge.c_3();
                        b.k.c target = edge.e();
                        b.k.c sourceGroup = grouping.f(source);
                        b.k.c targetGroup = grouping.f(target);
                        boolean sourceFixed = sourceGroup != grouping.a() && fixedGroups.getBool(sourceGroup);
                        boolean targetFixed = targetGroup != grouping.a() && fixedGroups.getBool(targetGroup);
                        if(sourceFixed && targetFixed && targetGroup != sourceGroup) {
                           double sourceX = graph.c(sourceGroup);
                           double sourceY = graph.l(sourceGroup);
                           double targetX = graph.c(targetGroup);
                           double targetY = graph.l(targetGroup);
                           double length = Math.sqrt((targetX - sourceX) * (targetX - sourceX) + (targetY - sourceY) * (targetY - sourceY));
                           nodes.edgeRefOf(edge).setLength(length);
                           if(!debug) {
                              break lengthSet;
                           }
                        }

                        if(targetFixed && sourceGroup == grouping.a()) {
                           double halfWidth = graph.h_3(targetGroup) / 2.0D;
                           double halfHeight = graph.f_3(targetGroup) / 2.0D;
                           double radius = Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                           nodes.edgeRefOf(edge).setLength(radius * 0.3D);
                           if(!debug) {
                              break lengthSet;
                           }
                        }

                        if(targetGroup == grouping.a() && sourceFixed) {
                           double halfWidth = graph.h_3(sourceGroup) / 2.0D;
                           double halfHeight = graph.f_3(sourceGroup) / 2.0D;
                           double radius = Math.sqrt(halfWidth * halfWidth + halfHeight * halfHeight);
                           nodes.edgeRefOf(edge).setLength(radius * 0.3D);
                        }
                     }
                  }

                  edgeCursor.g();
                  if(debug) {
                     break;
                  }
               }

               // bendMap outlives this call; release frees it and gives the snapshot back to
               // owner.
               this.resultHolder = new BendSnapshot(this.bendMap);
               this.owner.store(this.resultHolder);
               break scan;
            }
         }
      }

      // The temporary constraint maps and the grouping are disposed on every path that gets this
      // far.
      graph.a(innerConstraints);
      graph.a(outerConstraints);
      groupingToDispose = grouping;
      groupingToDispose.d();
   }

   /**
    * Each field is nulled after use, so a second call does nothing.
    */
   void release(GraphNodes nodes) {
      if(this.bendMap != null) {
         nodes.getGraph().a(this.bendMap);
         this.bendMap = null;
      }

      if(this.resultHolder != null) {
         this.owner.restore(this.resultHolder);
         this.resultHolder = null;
      }

   }
}
