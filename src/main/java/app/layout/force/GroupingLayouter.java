package app.layout.force;

import java.util.HashSet;

/**
 * Runs the core layouter first, then fits the content of each fixed group into that group's inner
 * bounds.
 */
class GroupingLayouter extends b.i.aa {
   public GroupingLayouter(b.i.E coreLayouter) {
      super(coreLayouter);
   }

   public GroupingLayouter() {
   }

   /**
    * Accepts every graph; one that is not grouped, or has no FIXED_GROUP_KEY map, only gets the
    * core layout.
    */
   public boolean canLayout(b.i.ai graph) {
      return true;
   }

   // Lays out the content of every fixed group inside the group's bounds.
   public void doLayout(b.i.ai graph) {
      boolean debug = BaseLayouter.DEBUG;
      if(this.a() != null) {
         this.a().doLayout(graph);
      }

      b.k.M insetProvider = graph.c(b.i.m.c.a);
      b.k.M fixedGroups = graph.c(FixedGroupingFeature.FIXED_GROUP_KEY);
      boolean grouped = !b.i.m.B.b(graph);
      // Unlike FixedGroupingInitializer there is no fallback here: without the key map, no group
      // counts as fixed.
      if(grouped && fixedGroups != null) {
         b.j.C defaultInsets = new b.j.C(5.0D, 5.0D, 5.0D, 5.0D);
         b.i.m.B grouping = new b.i.m.B(graph);
         b.k.x representatives = graph.D();
         HashSet seen = new HashSet();
         b.k.B fixedGroupList = new b.k.B();
         b.k.w nodeCursor = graph.l();

         while(true) {
            boolean hasNext = nodeCursor.f();

            visit:
            while(true) {
               if(hasNext) {
                  b.k.c node = nodeCursor.a();
                  mapped: {
                     if(grouping.g(node) && fixedGroups.getBool(node)) {
                        // A fixed group is listed once even if it is visited again.
                        if(!seen.add(node)) {
                           break mapped;
                        }

                        fixedGroupList.add(node);
                        if(!debug) {
                           // Fixed group nodes get no representatives entry; all other nodes fall
                           // through to the mapping below.
                           break mapped;
                        }
                     }

                     // Maps the node to its nearest fixed ancestor, or to the root.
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

                     representatives.a(node, parent);
                  }

                  nodeCursor.g();
                  if(!debug) {
                     break;
                  }
               }

               // Per fixed group, partitionHider.a(group) runs before the layout call;
               // partitionHider.g() runs once after all groups.
               b.d.a9 partitionHider = new b.d.a9(graph, representatives);
               b.k.w groupCursor = fixedGroupList.d_3();

               while(true) {
                  boolean hasGroup = groupCursor.f();

                  layoutGroup:
                  while(true) {
                     if(hasGroup) {
                        b.k.c group = groupCursor.a();
                        partitionHider.a((Object)group);
                        b.j.C insets = defaultInsets;
                        if(debug) {
                           return;
                        }

                        if(insetProvider != null) {
                           insets = b.j.C.a(insetProvider.get(group));
                           if(insets == null) {
                              insets = defaultInsets;
                           }
                        }

                        // The inner rectangle uses the same inset arithmetic as
                        // FixedGroupingInitializer, with 5 on every side by default.
                        double x = graph.b_8(group) + insets.d;
                        double y = graph.j(group) + insets.a;
                        double width = graph.h_3(group) - insets.d - insets.f;
                        double height = graph.f_3(group) - insets.a - insets.e;
                        b.d.bY hider = new b.d.bY(graph);
                        // When this map exists, every node it reports false for goes to hider.b
                        // before the rectangle call, and hider.j follows that call.
                        b.k.M includedNodes = graph.c(b.i.o.n.ae);
                        if(includedNodes != null) {
                           b.k.w cursor = graph.l();

                           do {
                              if(!cursor.f()) {
                                 break;
                              }

                              b.k.c other = cursor.a();
                              hasGroup = includedNodes.getBool(other);
                              if(debug) {
                                 continue layoutGroup;
                              }

                              if(!hasGroup) {
                                 hider.b(other);
                              }

                              cursor.g();
                           } while(!debug);
                        }

                        b.i.g.d.a(graph, x, y, width, height);
                        if(includedNodes != null) {
                           hider.j();
                        }

                        groupCursor.g();
                        if(!debug) {
                           break;
                        }
                     }

                     // Cleanup runs only after the last fixed group; an empty list reaches it
                     // directly.
                     partitionHider.g();
                     graph.a(representatives);
                     grouping.d();
                     return;
                  }
               }
            }
         }
      }

   }
}
