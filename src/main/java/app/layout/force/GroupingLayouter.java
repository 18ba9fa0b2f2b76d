/*
 * A layout stage that runs its core layout first. Then, for a grouped graph with a FIXED_GROUP_KEY
 * provider, it fits the content of each fixed group into that group's bounds minus its insets. One
 * pass collects the fixed groups and maps the other nodes to their nearest fixed ancestor or the
 * root. A PartitionHider built on that map is switched to one group at a time before
 * GraphFitter.fit runs on that group's inner rectangle, and everything is unhidden and disposed at
 * the end.
 */
package app.layout.force;

import app.geom.Insets;
import app.graph.NodeCursor;
import app.graph.NodeDataMap;
import app.graph.NodeDataProvider;
import app.graph.NodeList;
import app.layout.AbstractLayoutStage;
import app.layout.GraphFitter;
import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.NodeHider;
import app.layout.PartitionHider;
import app.layout.StageKeys;
import app.layout.grouping.GroupingInfo;
import app.layout.grouping.GroupingKeys;
import java.util.HashSet;

class GroupingLayouter extends AbstractLayoutStage {
   public GroupingLayouter(LayoutAlgorithm coreLayouter) {
      super(coreLayouter);
   }

   /**
    * Without a core layouter, doLayout goes straight to the fixed-group pass.
    */
   public GroupingLayouter() {
   }

   /**
    * Accepts every graph; an ungrouped one gets only the core layout.
    */
   public boolean canLayout(LayoutGraph graph) {
      return true;
   }

   // Lays out the content of every fixed group inside the group's bounds.
   public void doLayout(LayoutGraph graph) {
      boolean debug = BaseLayouter.DEBUG;
      // The core layout runs first, so the group bounds read below are the ones it produced.
      if(this.getCoreLayouter() != null) {
         this.getCoreLayouter().doLayout(graph);
      }

      NodeDataProvider insetProvider = graph.getDataProvider(GroupingKeys.GROUP_INSETS);
      NodeDataProvider fixedGroups = graph.getDataProvider(FixedGroupingFeature.FIXED_GROUP_KEY);
      boolean grouped = GroupingInfo.isGrouped(graph);
      // Unlike FixedGroupingInitializer, a missing provider here means no group counts as fixed
      // and nothing further happens.
      if(grouped && fixedGroups != null) {
         Insets defaultInsets = new Insets(5.0D, 5.0D, 5.0D, 5.0D);
         GroupingInfo grouping = new GroupingInfo(graph);
         NodeDataMap representatives = graph.createNodeMap();
         // Guards the list against adding the same group twice.
         HashSet seen = new HashSet();
         NodeList fixedGroupList = new NodeList();
         NodeCursor nodeCursor = graph.nodes();

         while(true) {
            boolean hasNext = nodeCursor.ok();

            visit:
            while(true) {
               if(hasNext) {
                  app.graph.Node node = nodeCursor.node();
                  mapped: {
                     // A fixed group is listed once, in node order, and gets no representative
                     // entry, since both branches leave the block before the set.
                     if(grouping.isGroupNode(node) && fixedGroups.getBool(node)) {
                        if(!seen.add(node)) {
                           break mapped;
                        }

                        fixedGroupList.add(node);
                        if(!debug) {
                           break mapped;
                        }
                     }

                     // Maps the node to its nearest fixed ancestor, or to the root.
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

                     // Nodes that share a representative form one partition; a node in a plain
                     // group nested inside fixed group G maps to G.
                     representatives.set(node, parent);
                  }

                  nodeCursor.next();
                  if(!debug) {
                     break;
                  }
               }

               // Per fixed group, partitionHider.showPartition(group) runs before the layout
               // call; partitionHider.unhideAll() runs once after all groups.
               PartitionHider partitionHider = new PartitionHider(graph, representatives);
               NodeCursor groupCursor = fixedGroupList.nodes();

               while(true) {
                  boolean hasGroup = groupCursor.ok();

                  layoutGroup:
                  while(true) {
                     if(hasGroup) {
                        app.graph.Node group = groupCursor.node();
                        partitionHider.showPartition(group);
                        Insets insets = defaultInsets;
                        if(debug) {
                           return;
                        }

                        if(insetProvider != null) {
                           insets = Insets.from(insetProvider.get(group));
                           if(insets == null) {
                              insets = defaultInsets;
                           }
                        }

                        // The same inner rectangle as the initializer's boxes: bounds shrunk by
                        // the insets, with the default of 5 per side also used when an inset entry
                        // is null.
                        double x = graph.getX(group) + insets.left;
                        double y = graph.getY(group) + insets.top;
                        double width = graph.getWidth(group) - insets.left - insets.right;
                        double height = graph.getHeight(group) - insets.top - insets.bottom;
                        NodeHider hider = new NodeHider(graph);
                        // When this map exists, every node it reports false for goes to hider.hide
                        // before the rectangle call, and hider.unhideAll follows that call.
                        NodeDataProvider includedNodes = graph.getDataProvider(StageKeys.INCLUDED_NODES);
                        if(includedNodes != null) {
                           NodeCursor cursor = graph.nodes();

                           do {
                              if(!cursor.ok()) {
                                 break;
                              }

                              app.graph.Node other = cursor.node();
                              hasGroup = includedNodes.getBool(other);
                              if(debug) {
                                 continue layoutGroup;
                              }

                              if(!hasGroup) {
                                 hider.hide(other);
                              }

                              cursor.next();
                           } while(!debug);
                        }

                        // GraphFitter.fit receives the inner rectangle: a group at y 50 with
                        // height 120 and default insets gives y 55, height 110.
                        GraphFitter.fit(graph, x, y, width, height);
                        if(includedNodes != null) {
                           hider.unhideAll();
                        }

                        // Moves to the next fixed group, whose partition is shown at the top of
                        // the next turn.
                        groupCursor.next();
                        if(!debug) {
                           break;
                        }
                     }

                     // After the last group, the hider is reset and the map and grouping are freed
                     // before returning.
                     partitionHider.unhideAll();
                     graph.disposeNodeMap(representatives);
                     grouping.dispose();
                     return;
                  }
               }
            }
         }
      }

   }
}
