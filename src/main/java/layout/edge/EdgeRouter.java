/*
 * Replaces grouped edges of a layered graph with bundles that run through inserted helper nodes,
 * and later rebuilds each replaced edge's own path from the helper edges. routeEdges walks pairs
 * of neighbouring layers. It inserts a new layer for the grouped edges leaving the left layer and
 * another for those entering the right layer. In each new layer it creates one node per group key,
 * chains nodes with the same key across layers, records the bundles in the four map and list
 * fields, and removes the original edges. refinePaths needs that recorded state: it reinserts each
 * original edge, follows its helper edges through findSourceCounterpart or findTargetCounterpart
 * to collect points, and then deletes the bundle nodes. processAllEdges then spaces the bends of
 * grouped flexible edges, and reset drops the shared state.
 */
package layout.edge;

import graph.base.Edge;
import graph.base.EdgeCursor;
import graph.base.EdgeIntMap;
import graph.base.ListCell;
import graph.base.Node;
import graph.base.NodeCursor;
import graph.base.NodeDataProvider;
import graph.base.PointList;
import graph.geom.Point2;
import graph.layout.EdgeLabel;
import graph.layout.EdgeLayout;
import graph.layout.LabelPlacement;
import graph.layout.LayoutGraph;
import graph.layout.LayoutKeys;
import graph.util.DataMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class EdgeRouter
{

  /**
   * Ratio threshold for the nearly vertical and nearly horizontal tests: a segment with dx 0.05
   * over dy 100 gives 0.0005 and counts as vertical.
   */
  private static final double EPSILON = 0.001;
  /**
   * spaceEdgeBends divides the style spacing by this before handing it to the SpacingProvider, so
   * a style spacing of 14.14 is passed on as about 10.
   */
  private static final double SQRT_2 = Math.sqrt(2.);
  /**
   * Supplies slots by position for bundle node placement; while it is null, routeEdges does no
   * slot placement at all.
   */
  private RouteContext context;


  /**
   * Create instance.
   */
  public EdgeRouter()
  {
  }


  RouteContext getContext()
  {
    return context;
  }

  void setContext(RouteContext p_context)
  {
    context = p_context;
  }


  /**
   * Returns true only when a provider is given and every edge of the bundle maps to a PortInfo of
   * type 1. A missing entry or any other type gives false, and a bundle with no edges gives true.
   * The result decides whether the edges created for the bundle receive PortInfo.UNIT_INFO.
   */
  private static boolean allHaveUnitValue(EdgeBundle p_bundle,
                                          PortInfoMapper p_portInfoProvider)
  {
    boolean CHECKS = LayerContext.CHECKS;
    // Because a null provider yields false, callers that test the result never call set on a null
    // provider.
    if (p_portInfoProvider == null) {
      return false;
    }

    for (app.graph.EdgeCursor nc = p_bundle.edges.edges(); nc.ok(); nc.next()) {
      PortInfo pi = (PortInfo) p_portInfoProvider.get(nc.current());
      if (pi == null || pi.getType() != 1) {
        return false;
      }

      if (CHECKS) break;
    }
    return true;
  }


  /**
   * Bundles the edges that share a group key. Forward bundles get a new layer
   * behind the layer they leave, backward bundles a new layer in front of the
   * layer they enter. The original edges are removed from the graph.
   */
  public void routeEdges(LayoutGraph p_graph,
                         LayerList p_layerList,
                         LabelDataProvider p_labelProvider,
                         EdgeSink p_sink,
                         EdgeIntMap p_bendsProvider,
                         DataMap p_portBendsProvider,
                         PortInfoMapper p_portInfoProvider)
  {
    boolean CHECKS = LayerContext.CHECKS;
    // Slot placement of bundle nodes runs only when the graph carries an enabled GroupContext and
    // a RouteContext has been set; otherwise the slot ranges below are not tracked.
    NodeDataProvider gcProvider = p_graph.getDataProvider(LayerContext.GROUP_KEY);
    GroupContext gc = gcProvider == null ? null : (GroupContext) gcProvider.get(p_graph);
    boolean groupingEnabled = gc != null && gc.isGroupingEnabled() && context != null;

    // Edges the filter rejects are skipped by both collection passes, so they are never bundled
    // and stay in the graph untouched.
    EdgeFilter ef = EdgeFilter.forGraph(p_graph);
    boolean efactive = ef != null && ef.isActive();

    p_graph.getDataProvider(LayoutKeys.DATA_KEY);

    // Both maps go from a bundle node to its bundle, forward ones in sourceNodes and the others in
    // targetNodes. The counterpart lookups in refinePaths read them, so they are rebuilt on every
    // call.
    sourceNodes = new HashMap();
    targetNodes = new HashMap();

    List leftBendBuffer,pendingBendBuffer,rightBendBuffer;

    // edgesToRemove keeps the scheduling order. keyMap stops an edge from being scheduled twice
    // when it belongs to both a forward and a backward bundle.
    ArrayList edgesToRemove = new ArrayList(255);
    Set keyMap = new HashSet();
    forwardNodes = new PointList();
    backwardNodes = new PointList();
    // edgeBundleMap maps a key to the latest forward bundle that still has pending edges, and
    // targetEdgeBundleMap maps a key to the latest backward bundle. workingEdgeBundleMap only
    // groups the edges of the current layer.
    HashMap edgeBundleMap = new HashMap();
    HashMap targetEdgeBundleMap = new HashMap();
    HashMap workingEdgeBundleMap = new HashMap();

    // Holds the bundles of one layer in the order they were created; they are processed from last
    // to first.
    ArrayList edgeBundles = new ArrayList(255);
    Object leftBundleKey;
    leftBendBuffer = new ArrayList();
    pendingBendBuffer = new ArrayList();
    leftBendBuffer = new ArrayList();
    rightBendBuffer = new ArrayList();
    // The bound is read each round and grows as layers are inserted. i is stepped past each
    // inserted layer. Example: with i 0, the forward layer goes to index 1 and the backward layer
    // to index 2, the old layer 1 moves to index 3, and the next round starts at i 3 with that
    // layer as left.
    for (int i = 0; i < p_layerList.size() - 1; i++) {
      LayoutSpan left = p_layerList.getLayer(i);
      LayoutSpan right = p_layerList.getLayer(i + 1);

      // create bundles for all forward edges leaving the left layer
      workingEdgeBundleMap.clear();
      edgeBundles.clear();
      for (ListCell lc = left.getNodes().firstCell(); lc != null; lc = lc.next()) {
        for (Edge e = ((Node) lc.getValue()).firstOutEdge(); e != null; e = e.nextOutEdge()) {
          // An edge is taken as forward only when its target lies in a layer with a higher index
          // than the left layer; same-layer and lower targets are skipped here.
          int rightSpan = p_labelProvider.getNodeData(e.target()).getLayer();
          int leftSpan = left.getIndex();
          if (CHECKS) {
            break;
          }
          if (rightSpan <= leftSpan) {
            continue;
          }
          if (efactive && ef.isFiltered(e)) {
            continue;
          }

          // The source group is the bundle key, so each key yields at most one bundle per layer;
          // edges without a source group are left alone.
          leftBundleKey = p_labelProvider.getEdgeData(e).getSourceGroup();
          if (leftBundleKey == null) {
            continue;
          }

          EdgeBundle eb = (EdgeBundle) workingEdgeBundleMap.get(leftBundleKey);
          if (eb == null) {
            eb = new EdgeBundle(leftBundleKey);
            workingEdgeBundleMap.put(leftBundleKey, eb);
            edgeBundles.add(eb);
          }
          eb.edges.add(e);
        }
        if (CHECKS) {
          break;
        }
      }

      // route the forward bundles through a new layer behind the left layer
      if (workingEdgeBundleMap.size() > 0) {
        // Moves i onto the new layer, which is inserted directly after the left layer and pushes
        // the right layer one index further.
        i++;
        LayoutSpan bundleLayer = p_layerList.insertLayer((byte) 2, i);
        for (int index = edgeBundles.size() - 1; index >= 0; index--) {
          EdgeBundle eb = (EdgeBundle) edgeBundles.get(index);
          boolean unitValue = allHaveUnitValue(eb, p_portInfoProvider);
          this.forwardNodes.add(eb);
          Node routedNode = p_sink.createNode(bundleLayer, eb.key);
          eb.node = routedNode;
          sourceNodes.put(routedNode, eb);
          // A bundle with the same key from an earlier layer is found here only while it still
          // holds pending edges, which are edges that continue into a backward bundle.
          EdgeBundle other = (EdgeBundle) edgeBundleMap.get(eb.key);

          // link to the bundle with the same key in an earlier layer and take over its open edges
          if (other != null) {
            // The map holds only bundles with pending edges, so the first pending edge is passed
            // to the connector whenever other was found.
            Edge firstOpen = other.pendingEdges.isEmpty() ? null
                    : (Edge) other.pendingEdges.iterator().next();
            Edge link = p_sink.createConnector(other.node, routedNode, firstOpen);
            if (unitValue) {
              p_portInfoProvider.set(link, PortInfo.UNIT_INFO);
            }
            eb.inLink = link;
            other.outLink = link;
            eb.previous = other;
            other.next = eb;
            // The pending edges move to the new bundle; pendingEdgeSet keeps each edge in the list
            // at most once.
            for (Edge open : (List<Edge>) other.pendingEdges) {
              if (eb.pendingEdgeSet.add(open)) {
                eb.pendingEdges.add(open);
              }
              if (CHECKS) {
                break;
              }
            }
            // The older bundle gives up its pending collections for good. The map entry for this
            // key is replaced by eb below, since eb now holds those edges.
            other.pendingEdges.clear();
            other.pendingEdges = null;
            other.pendingEdgeSet.clear();
            other.pendingEdgeSet = null;
          }

          // Min and max slot positions of the source and target nodes seen in this bundle, used
          // afterwards to place the bundle node.
          Slot minSourceSlot = null;
          Slot maxSourceSlot = null;
          Slot minTargetSlot = null;
          Slot maxTargetSlot = null;
          Edge previousEdge = null;

          // Collects the source-side labels of all edges that share one source, so they can be
          // attached to their shared edge into the bundle node.
          leftBendBuffer.clear();

          for (ListCell bundleCell = eb.edges.firstCell(); bundleCell != null; bundleCell = bundleCell.next()) {

            Edge e = (Edge) bundleCell.getValue();
            boolean backwardEdge = p_labelProvider.getEdgeData(e).isReversed();
            rightBendBuffer.clear();
            Node previousSource = e.source();

            // one edge from each source node into the bundle node
            if (previousEdge == null || previousSource != previousEdge.source()) {
              // Attaches the labels gathered for the previous source before its edge is replaced
              // by the new one.
              if (leftBendBuffer.size() > 0 && previousEdge != null) {
                p_bendsProvider.set(previousEdge,
                        leftBendBuffer.toArray(new EdgeLabel [leftBendBuffer.size()]));
                leftBendBuffer.clear();
              }

              previousEdge = p_sink.createEdge(previousSource, routedNode, e, true, false);

              if (unitValue) {
                p_portInfoProvider.set(previousEdge, PortInfo.UNIT_INFO);
              }

              if (groupingEnabled) {
                PortDescriptor begin = p_labelProvider.getNodeData(previousSource);
                if (begin != null) {
                  Slot s = begin.getSlot();
                  if (s != null) {
                    int h = s.getPosition();
                    if (minSourceSlot == null || minSourceSlot.getPosition() > h) {
                      minSourceSlot = s;
                    }
                    if (maxSourceSlot == null || maxSourceSlot.getPosition() < h) {
                      maxSourceSlot = s;
                    }
                  }
                }
              }
            }

            // split the labels of the edge between the edge portions
            if (p_bendsProvider != null) {
              EdgeLabel[] bends = (EdgeLabel[]) p_portBendsProvider.get(e);
              if (bends != null && bends.length > 0) {
                // Labels are read from last to first. A label at the source goes to the edge into
                // the bundle node, and for a reversed edge a label at the target does. Every other
                // label goes to the edge leaving the bundle node.
                for (int j = bends.length - 1; j >= 0; --j) {
                  if ((!backwardEdge && bends[j].getPlacement().isAtSource())
                          || (backwardEdge && bends[j].getPlacement().isAtTarget())) {
                    leftBendBuffer.add(bends[j]);
                  }
                  else {
                    rightBendBuffer.add(bends[j]);
                  }

                  if (CHECKS) {
                    break;
                  }
                }
              }
            }

            // Without a target group, the edge leaves the bundle node straight to its target.
            // routedEdges records that helper edge so findSourceCounterpart can end the path
            // there. With a target group, the edge stays pending until a backward bundle takes it.
            if (p_labelProvider.getEdgeData(e).getTargetGroup() == null) {
              Edge realEdge = p_sink.createEdge(routedNode, e.target(), e, false, true);
              eb.routedEdges.put(e, realEdge);
              if (p_portInfoProvider != null) {
                // The routed edge takes over the original edge's port info, which may be null.
                p_portInfoProvider.set(realEdge,
                        (PortInfo) p_portInfoProvider.get(e));
              }
              if (rightBendBuffer.size() > 0) {
                p_bendsProvider.set(realEdge,
                        rightBendBuffer.toArray(new EdgeLabel [rightBendBuffer.size()]));
              }
            }
            else if (eb.pendingEdgeSet.add(e)) {
              // the edge continues in a backward bundle of a later layer
              eb.pendingEdges.add(e);
            }

            if (groupingEnabled) {
              PortDescriptor end = p_labelProvider.getNodeData(e.target());
              if (end != null) {
                Slot s = end.getSlot();
                if (s != null) {
                  int h = s.getPosition();
                  if (minTargetSlot == null || minTargetSlot.getPosition() > h) {
                    minTargetSlot = s;
                  }
                  if (maxTargetSlot == null || maxTargetSlot.getPosition() < h) {
                    maxTargetSlot = s;
                  }
                }
              }
            }

            // schedule edge for removal
            if (keyMap.add(e)) {
              edgesToRemove.add(e);
            }

            if (CHECKS) {
              break;
            }
          }

          // Attaches the labels of the last source group of the bundle.
          if (leftBendBuffer.size() > 0 && previousEdge != null) {
            p_bendsProvider.set(previousEdge,
                    leftBendBuffer.toArray(new EdgeLabel [leftBendBuffer.size()]));
            leftBendBuffer.clear();
          }

          // Only bundles with pending edges are remembered, so a later forward bundle with the
          // same key links to this one only when some edge continues.
          if (!eb.pendingEdges.isEmpty()) {
            edgeBundleMap.put(eb.key, eb);
          }

          // place the bundle node in the middle of the target slots,
          // but within the range of the source slots
          if (groupingEnabled) {
            // Example: target slots at 2 and 8 give v 5, and source slots from 6 to 9 raise it to
            // 6. With no target slots the lowest source slot is used, and with neither v stays -1
            // and the node keeps its slot.
            int v;
            if (minTargetSlot != null) {
              v = (minTargetSlot.getPosition() + maxTargetSlot.getPosition()) / 2;
              if (minSourceSlot != null) {
                if (v < minSourceSlot.getPosition()) {
                  v = minSourceSlot.getPosition();
                }
                else if (v > maxSourceSlot.getPosition()) {
                  v = maxSourceSlot.getPosition();
                }
              }
            }
            else if (minSourceSlot != null) {
              v = minSourceSlot.getPosition();
            }
            else {
              v = -1;
            }

            if (v > -1) {
              // When the context has no slot at that position, the bundle node is left unchanged.
              Slot s = context.getSlot(v);
              if (s != null) {
                MutablePortDescriptor nc = (MutablePortDescriptor) p_labelProvider.getNodeData(routedNode);
                nc.setSlot(s);
              }
            }
          }

          if (CHECKS) {
            break;
          }
        }
      }

      // create bundles for all backward edges entering the right layer
      workingEdgeBundleMap.clear();
      edgeBundles.clear();
      for (ListCell lc = right.getNodes().firstCell(); lc != null; lc = lc.next()) {
        for (Edge e = ((Node) lc.getValue()).firstInEdge(); e != null; e = e.nextInEdge()) {
          // Takes in-edges of the right layer whose source has a smaller layer index than the
          // right layer, grouped by target group.
          int rightSpan = p_labelProvider.getNodeData(e.source()).getLayer();
          int leftSpan = right.getIndex();
          if (CHECKS) {
            break;
          }
          if (rightSpan >= leftSpan) {
            continue;
          }
          if (efactive && ef.isFiltered(e)) {
            continue;
          }

          leftBundleKey = p_labelProvider.getEdgeData(e).getTargetGroup();
          if (leftBundleKey == null) {
            continue;
          }

          EdgeBundle eb = (EdgeBundle) workingEdgeBundleMap.get(leftBundleKey);
          if (eb == null) {
            eb = new EdgeBundle(leftBundleKey);
            workingEdgeBundleMap.put(leftBundleKey, eb);
            edgeBundles.add(eb);
          }
          eb.edges.add(e);
        }
        if (CHECKS) {
          break;
        }
      }

      // route the backward bundles through a new layer in front of the right layer
      if (workingEdgeBundleMap.size() > 0) {
        // The new layer is inserted at i, directly in front of the right layer, which moves one
        // index further.
        i++;
        LayoutSpan bundleLayer = p_layerList.insertLayer((byte) 3, i);
        for (int index = edgeBundles.size() - 1; index >= 0; index--) {
          EdgeBundle eb = (EdgeBundle) edgeBundles.get(index);
          boolean unitValue = allHaveUnitValue(eb, p_portInfoProvider);
          this.backwardNodes.add(eb);
          Node routedNode = p_sink.createNode(bundleLayer, eb.key);
          eb.node = routedNode;
          targetNodes.put(routedNode, eb);
          // Backward bundles with the same key are only chained through previous and next here.
          // Connectors between them are created lazily further below, and only when an edge
          // actually passes through.
          EdgeBundle other = (EdgeBundle) targetEdgeBundleMap.get(eb.key);

          if (other != null) {
            other.next = eb;
            eb.previous = other;
          }
          // Unlike the forward map, this entry is always replaced, so each new bundle chains to
          // the latest one with its key.
          targetEdgeBundleMap.put(eb.key, eb);

          Slot minSourceSlot = null;
          Slot maxSourceSlot = null;
          Slot minTargetSlot = null;
          Slot maxTargetSlot = null;
          Edge previousEdge = null;

          // Collects the target-side labels of edges that share one target, for their shared edge
          // out of the bundle node.
          pendingBendBuffer.clear();

          for (ListCell bundleCell = eb.edges.firstCell(); bundleCell != null; bundleCell = bundleCell.next()) {

            rightBendBuffer.clear();
            leftBendBuffer.clear();
            Edge e = (Edge) bundleCell.getValue();
            boolean backwardEdge = p_labelProvider.getEdgeData(e).isReversed();
            Node previousTarget = e.target();

            // one edge from the bundle node to each target node
            if (previousEdge == null || previousTarget != previousEdge.target()) {
              if (pendingBendBuffer.size() > 0 && previousEdge != null) {
                p_bendsProvider.set(previousEdge,
                        pendingBendBuffer.toArray(new EdgeLabel [pendingBendBuffer.size()]));
                pendingBendBuffer.clear();
              }

              previousEdge = p_sink.createEdge(routedNode, previousTarget, e, false, true);

              if (unitValue) {
                p_portInfoProvider.set(previousEdge, PortInfo.UNIT_INFO);
              }

              if (groupingEnabled) {
                PortDescriptor end = p_labelProvider.getNodeData(previousTarget);
                if (end != null) {
                  Slot s = end.getSlot();
                  if (s != null) {
                    int h = s.getPosition();
                    if (minTargetSlot == null || minTargetSlot.getPosition() > h) {
                      minTargetSlot = s;
                    }
                    if (maxTargetSlot == null || maxTargetSlot.getPosition() < h) {
                      maxTargetSlot = s;
                    }
                  }
                }
              }
            }

            // split the labels of the edge between the edge portions
            if (p_bendsProvider != null) {
              EdgeLabel[] bends = (EdgeLabel[]) p_portBendsProvider.get(e);
              if (bends != null && bends.length > 0) {
                for (int j = bends.length - 1; j >= 0; --j) {
                  LabelPlacement side = bends[j].getPlacement();
                  if ((!backwardEdge && side.isAtTarget()) || (backwardEdge && side.isAtSource())) {
                    pendingBendBuffer.add(bends[j]);
                  }
                  else if ((!backwardEdge && side.isAtSource()) || (backwardEdge && side.isAtTarget())) {
                    leftBendBuffer.add(bends[j]);
                  }
                  else {
                    rightBendBuffer.add(bends[j]);
                  }

                  if (CHECKS) {
                    break;
                  }
                }
              }
            }

            // Without a source group, the edge enters this bundle straight from its source node.
            // Otherwise it arrives from the forward bundle that holds its source key.
            Object o = p_labelProvider.getEdgeData(e).getSourceGroup();
            EdgeBundle bijec = eb;
            if (o == null) {
              Edge realEdge = p_sink.createEdge(e.source(), bijec.node, e, true, false);
              if (p_portInfoProvider != null) {
                p_portInfoProvider.set(realEdge,
                        (PortInfo) p_portInfoProvider.get(e));
              }
              bijec.routedEdges.put(e, realEdge);

              // When both buffers have labels, source-side labels come first and the rest are
              // appended, all on the one edge into the bundle node.
              if (rightBendBuffer.size() > 0) {
                if (leftBendBuffer.size() > 0) {
                  leftBendBuffer.addAll(rightBendBuffer);
                  p_bendsProvider.set(realEdge,
                          leftBendBuffer.toArray(new EdgeLabel [leftBendBuffer.size()]));
                }
                else {
                  p_bendsProvider.set(realEdge,
                          rightBendBuffer.toArray(new EdgeLabel [rightBendBuffer.size()]));
                }
              }
              else {
                if (leftBendBuffer.size() > 0) {
                  p_bendsProvider.set(realEdge,
                          leftBendBuffer.toArray(new EdgeLabel [leftBendBuffer.size()]));
                }
              }
            }
            else {
              // the edge comes from a forward bundle of an earlier layer
              other = (EdgeBundle) edgeBundleMap.get(o);
              int otherLayer = p_labelProvider.getNodeData(other.node).getLayer();

              // Walks back along the chain of same-key backward bundles, filling in missing links,
              // while the previous one lies in a later layer than the forward node. Example:
              // forward node in layer 3 and a chain in layers 4, 8 and 12 starting at 12: it moves
              // to 8 and then to 4, and the forward node connects to the bundle in layer 4.
              while (bijec.previous != null &&
                      p_labelProvider.getNodeData(bijec.previous.node).getLayer() > otherLayer) {

                if (bijec.inLink == null) {
                  // create the missing link from the preceding bundle node
                  bijec.inLink = p_sink.createConnector(bijec.previous.node, bijec.node, e);

                  if (unitValue) {
                    p_portInfoProvider.set(bijec.inLink, PortInfo.UNIT_INFO);
                  }

                  bijec.previous.outLink = bijec.inLink;
                }
                bijec = bijec.previous;
                if (CHECKS) {
                  break;
                }
              }

              // An existing connector between the two bundle nodes is reused. The new labels come
              // first and the labels it already carries are appended.
              Edge le = other.node.edgeTo(bijec.node);
              if (le == null) {
                le = p_sink.createConnector(other.node, bijec.node, e);
                if (unitValue) p_portInfoProvider.set(le, PortInfo.UNIT_INFO);
                if (rightBendBuffer.size() > 0) {
                  p_bendsProvider.set(le, rightBendBuffer.toArray(
                          new EdgeLabel [rightBendBuffer.size()]));
                }
              }
              else {
                if (rightBendBuffer.size() > 0) {
                  EdgeLabel [] leftOverBends = (EdgeLabel[]) p_bendsProvider.get(le);
                  if (leftOverBends != null) {
                    for (int j = leftOverBends.length - 1; j >= 0; --j) {
                      rightBendBuffer.add(leftOverBends[j]);
                      if (CHECKS) {
                        break;
                      }
                    }
                  }
                  p_bendsProvider.set(le, rightBendBuffer.toArray(
                          new EdgeLabel [rightBendBuffer.size()]));
                }
              }
              // Both bundles map the edge to the connector, so the lookups from either side find
              // the same segment.
              other.routedEdges.put(e, le);
              bijec.routedEdges.put(e, le);

              // Once the forward bundle has no pending edges left, its key is dropped, so later
              // forward bundles with that key start a new chain.
              other.pendingEdges.remove(e);
              other.pendingEdgeSet.remove(e);
              if (other.pendingEdges.isEmpty()) {
                edgeBundleMap.remove(o);
              }
            }

            if (groupingEnabled) {
              PortDescriptor begin = p_labelProvider.getNodeData(e.source());
              if (begin != null) {
                Slot s = begin.getSlot();
                if (s != null) {
                  int h = s.getPosition();
                  if (minSourceSlot == null || minSourceSlot.getPosition() > h) {
                    minSourceSlot = s;
                  }
                  if (maxSourceSlot == null || maxSourceSlot.getPosition() < h) {
                    maxSourceSlot = s;
                  }
                }
              }
            }

            // schedule edge for removal
            if (keyMap.add(e)) {
              edgesToRemove.add(e);
            }

            if (CHECKS) {
              break;
            }
          }

          // Attaches the labels gathered for the last target of the bundle.
          if (pendingBendBuffer.size() > 0 && previousEdge != null) {
            p_bendsProvider.set(previousEdge,
                    pendingBendBuffer.toArray(new EdgeLabel [pendingBendBuffer.size()]));
            pendingBendBuffer.clear();
          }

          // place the bundle node in the middle of the source slots,
          // but within the range of the target slots
          if (groupingEnabled) {
            // Mirror of the forward placement: the middle of the source slots, clamped to the
            // range of the target slots.
            int v;
            if (minSourceSlot != null) {
              v = (minSourceSlot.getPosition() + maxSourceSlot.getPosition()) / 2;
              if (minTargetSlot != null) {
                if (v < minTargetSlot.getPosition()) {
                  v = minTargetSlot.getPosition();
                }
                else if (v > maxTargetSlot.getPosition()) {
                  v = maxTargetSlot.getPosition();
                }
              }
            }
            else if (minTargetSlot != null) {
              v = minTargetSlot.getPosition();
            }
            else {
              v = -1;
            }

            if (v > -1) {
              Slot s = context.getSlot(v);
              if (s != null) {
                MutablePortDescriptor nc = (MutablePortDescriptor) p_labelProvider.getNodeData(routedNode);
                nc.setSlot(s);
              }
            }
          }

          if (CHECKS) {
            break;
          }
        }
      }
    } // for all layers

    // remove old edges
    for (int i = edgesToRemove.size() - 1; i >= 0; --i) {
      Edge toRemove = (Edge) edgesToRemove.get(i);
      p_graph.removeEdge(toRemove);
      if (CHECKS) {
        break;
      }
    }
  }

  /**
   * True when the edge's style descriptor has type 1 or 2; false when the provider, the edge data
   * or the style is missing.
   */
  private static boolean isFlexible(LabelDataProvider p_ldp, Edge p_e)
  {
    if (p_ldp == null || p_ldp.getEdgeData(p_e) == null || p_ldp.getEdgeData(p_e).getStyle() == null) {
      return false;
    }

    byte type = p_ldp.getEdgeData(p_e).getStyle().getDescriptor().getType();
    return type == 1 ||
            type == 2;
  }

  /**
   * Returns 0 when the provider, the edge data or the style is missing.
   */
  private static double getEdgeSpacing(LabelDataProvider p_ldp, Edge p_e)
  {
    if (p_ldp == null || p_ldp.getEdgeData(p_e) == null || p_ldp.getEdgeData(p_e).getStyle() == null) {
      return 0;
    }

    return p_ldp.getEdgeData(p_e).getStyle().getSpacing();
  }

  /**
   * Reinserts the bundled edges, gives each of them the path through its
   * bundle nodes and removes the bundle nodes afterwards.
   */
  public void refinePaths(LayoutGraph p_graph,
                          LayerList p_layerList,
                          LabelDataProvider p_labelProvider,
                          HashSet p_backwardEdgeBundleBendMap)
  {
    boolean CHECKS = LayerContext.CHECKS;
    ArrayList proxy;

    // Reused buffer for the interior points of one original edge at a time.
    proxy = new ArrayList(50);

    // forward bundles
    for (ListCell fe = forwardNodes.firstCell(); fe != null; fe = fe.next()) {
      EdgeBundle eb = (EdgeBundle) fe.getValue();
      for (ListCell bp = eb.edges.firstCell(); bp != null; bp = bp.next()) {
        Edge bundleRep = (Edge) bp.getValue();
        // True means the edge is already in the graph, for instance reinserted by an earlier pass,
        // so its existing points are kept. Otherwise it is reinserted and its points are cleared.
        boolean bundleRepIsNew = p_graph.containsEdge(bundleRep);
        EdgeLayout bundleRepLayout;
        if (!bundleRepIsNew) {
          p_graph.reInsertEdge(bundleRep);
          bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
          bundleRepLayout.clearPoints();
          if(CHECKS) bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
        }
        else {
          bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
        }

        // follow the routed edges from the source of the edge through the bundle nodes
        Edge cp = eb.node.edgeFrom(bundleRep.source());

        proxy.clear();
        while (cp != null) {
          EdgeLayout wl = p_graph.getEdgeLayout(cp);

          // At the original source, the helper edge's relative source point is copied. Anywhere
          // else, the absolute end point at a bundle node becomes a bend.
          if (cp.source() == bundleRep.source()) {
            bundleRepLayout.setSourcePoint(wl.getSourcePoint());
          }
          else {
            Point2 s = p_graph.getSourcePoint(cp);
            proxy.add(s);
            // Only bundles of more than one edge mark their bundle-node points. The writing pass
            // below and spaceEdgeBends treat marked points specially.
            if (eb.edges.size() > 1) {
              p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, s, null));
            }
          }

          for (int i = 0; i < wl.pointCount(); ++i) {
            proxy.add(wl.getPoint(i));
          }

          if (cp.target() == bundleRep.target()) {
            bundleRepLayout.setTargetPoint(wl.getTargetPoint());
          }
          else {
            Point2 s = p_graph.getTargetPoint(cp);
            proxy.add(s);
            if (eb.edges.size() > 1) {
              p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, s, null));
            }
          }
          // findSourceCounterpart yields the next segment, or null at the original target.
          cp = findSourceCounterpart(cp.target(), bundleRep);
          if (CHECKS) {
            break;
          }
        }

        // write the collected points, ignoring duplicates; a marked point
        // never gets a smaller y than the point before it
        Point2 lastWritten = p_graph.getSourcePoint(bundleRep);
        for (int i = 0; i < proxy.size(); ++i) {
          Point2 current = (Point2) proxy.get(i);
          boolean fix = p_backwardEdgeBundleBendMap.contains(
                  new EdgePointKey(bundleRep, current, null));
          if (fix && current.y < lastWritten.y) {
            current = new Point2(current.x, lastWritten.y);
            p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, current, null));
          }
          if (!(lastWritten.equals(current))) {
            bundleRepLayout.addPoint(current.x, current.y);
          }
          lastWritten = current;
          if (CHECKS) {
            break;
          }
        }
        if (CHECKS) {
          break;
        }
      }
      if (CHECKS) {
        break;
      }
    }

    // backward bundles
    for (ListCell be = backwardNodes.firstCell(); be != null; be = be.next()) {
      EdgeBundle eb = (EdgeBundle) be.getValue();
      for (ListCell bp = eb.edges.firstCell(); bp != null; bp = bp.next()) {
        Edge bundleRep = (Edge) bp.getValue();
        boolean bundleRepIsNew = p_graph.containsEdge(bundleRep);
        EdgeLayout bundleRepLayout;
        if (!bundleRepIsNew) {
          p_graph.reInsertEdge(bundleRep);
          bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
          bundleRepLayout.clearPoints();
          if(CHECKS) bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
        } else {
          bundleRepLayout = p_graph.getEdgeLayout(bundleRep);
        }

        // follow the routed edges from the target of the edge back through the bundle nodes
        Edge cp = eb.node.edgeTo(bundleRep.target());
        proxy.clear();
        while (cp != null) {
          EdgeLayout wl = p_graph.getEdgeLayout(cp);

          if (cp.target() == bundleRep.target()) {
            bundleRepLayout.setTargetPoint(wl.getTargetPoint());
          }
          else {
            Point2 s = p_graph.getTargetPoint(cp);
            proxy.add(s);
            if (eb.edges.size() > 1) {
              p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, s, null));
            }
          }

          for (int i = wl.pointCount() - 1; i >= 0; --i) {
            proxy.add(wl.getPoint(i));
            if (CHECKS) {
              break;
            }
          }

          if (cp.source() == bundleRep.source()) {
            bundleRepLayout.setSourcePoint(wl.getSourcePoint());
          }
          else {
            Point2 s = p_graph.getSourcePoint(cp);
            proxy.add(s);
            if (eb.edges.size() > 1) {
              p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, s, null));
            }
          }

          cp = findTargetCounterpart(cp.source(), bundleRep);
          if (CHECKS) {
            break;
          }
        }

        // write the collected points in reverse order, ignoring duplicates; a
        // marked point never gets a smaller y than the point before it
        Point2 start = bundleRepLayout.pointCount() > 0
                ? bundleRepLayout.getPoint(bundleRepLayout.pointCount() - 1)
                : p_graph.getSourcePoint(bundleRep);
        // Reading proxy backwards restores the source-to-target order, with the same duplicate and
        // y rules as the forward pass.
        for (int i = proxy.size() - 1; i >= 0; --i) {
          Point2 current = (Point2) proxy.get(i);
          boolean fix = p_backwardEdgeBundleBendMap.contains(
                  new EdgePointKey(bundleRep, current, null));
          if (fix && current.y < start.y) {
            current = new Point2(current.x, start.y);
            p_backwardEdgeBundleBendMap.add(new EdgePointKey(bundleRep, current, null));
          }
          if (!(start.equals(current))) {
            bundleRepLayout.addPoint(current.x, current.y);
          }
          start = current;
          if (CHECKS) {
            break;
          }
        }
        if (CHECKS) {
          break;
        }
      }
      if (CHECKS) {
        break;
      }
    }

    // remove the bundle nodes
    for (ListCell bundlePos = forwardNodes.firstCell(); bundlePos != null; bundlePos = bundlePos.next()) {
      Node bundleNode = ((EdgeBundle) bundlePos.getValue()).node;
      if (p_graph.containsNode(bundleNode)) {
        p_graph.removeNode(bundleNode);
      }
      if (CHECKS) {
        break;
      }
    }

    for (ListCell bundlePos = backwardNodes.firstCell(); bundlePos != null; bundlePos = bundlePos.next()) {
      Node bundleNode = ((EdgeBundle) bundlePos.getValue()).node;
      if (p_graph.containsNode(bundleNode)) {
        p_graph.removeNode(bundleNode);
      }
      if (CHECKS) {
        break;
      }
    }
  }

  /**
   * True when the segment is nearly vertical and y decreases from p1 to p2.
   */
  private static boolean isVerticalAscending(Point2 p1, Point2 p2)
  {
    return isNearlyVertical(p1, p2) && p1.y > p2.y;
  }

  /**
   * True when the segment is nearly vertical and y increases from p1 to p2.
   */
  private static boolean isVerticalDescending(Point2 p1, Point2 p2)
  {
    return isNearlyVertical(p1, p2) && p1.y < p2.y;
  }

  /**
   * dx must be below dy, so two equal points never count as vertical. Example: dx 0.05 and dy 100
   * gives a ratio of 0.0005, which is below EPSILON.
   */
  private static boolean isNearlyVertical(Point2 p1, Point2 p2)
  {
    double dx = Math.abs(p1.getX() - p2.getX());
    double dy = Math.abs(p1.getY() - p2.getY());
    return ((dx < dy) && (dx / dy < EPSILON));
  }

  /**
   * Same test with the axes swapped; equal points are not horizontal either.
   */
  private static boolean isNearlyHorizontal(Point2 p1, Point2 p2)
  {
    double dx = Math.abs(p1.getX() - p2.getX());
    double dy = Math.abs(p1.getY() - p2.getY());
    return ((dx > dy) && (dy / dx < EPSILON));
  }

  /** Spaces out the bends of grouped edges that span more than one layer. */
  public void processAllEdges(LayoutGraph p_graph,
                              LabelDataProvider p_edp,
                              HashSet p_bendPositions,
                              SpacingProvider p_spacingProvider)
  {
    boolean CHECKS = LayerContext.CHECKS;
    for (EdgeCursor ec = p_graph.edges(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      PortPair pp = p_edp.getEdgeData(e);
      // Self-loops and edges whose ends share a layer are left as they are.
      if (e.isSelfLoop() || isSameLevel(e, p_edp)) {
        if (CHECKS) break;
        continue;
      }
      // Only edges with a source or target group and a style of type 1 or 2 get their bends
      // spaced.
      if (pp.getSourceGroup() != null ||
              pp.getTargetGroup() != null) {
        if (isFlexible(p_edp, e)) {
          spaceEdgeBends(e, p_graph, p_edp, p_bendPositions, p_spacingProvider);
        }
      }

      if (CHECKS) {
        break;
      }
    }
  }

  /**
   * Compares the layer numbers stored for both end nodes.
   */
  private static boolean isSameLevel(Edge p_edge, LabelDataProvider p_edp)
  {
    return p_edp.getNodeData(p_edge.source()).getLayer() ==
            p_edp.getNodeData(p_edge.target()).getLayer();
  }

  /**
   * Skips a point equal to the last one, so repeated corners are not written twice.
   */
  private static void addIfChanged(PointList p_list, Point2 point)
  {
    if (p_list.isEmpty() || !(p_list.last().equals(point))) {
      p_list.add(point);
    }
  }

  /**
   * Same duplicate rule, compared by coordinates, with a new point built from them.
   */
  private static void addPoint(PointList p_path, double p_x, double p_y)
  {
    Point2 last = (Point2) p_path.last();
    if (last == null || last.x != p_x || last.y != p_y) {
      p_path.add(new Point2(p_x, p_y));
    }
  }

  /**
   * Type test on the edge style, returning false when the provider, the data or the style is
   * missing.
   */
  private static boolean hasFlexibleType(Edge p_edge, LabelDataProvider p_ldp)
  {
    if (p_ldp == null || p_ldp.getEdgeData(p_edge) == null ||
            p_ldp.getEdgeData(p_edge).getStyle() == null) {
      return false;
    }

    byte type = p_ldp.getEdgeData(p_edge).getStyle().getDescriptor().getType();
    return type == 1 ||
            type == 2;
  }

  /**
   * Rewrites an edge path by sliding a window over its points. Steps down, across and down get
   * their corners cut by the spacing, and points between two horizontal segments are dropped. The
   * new list replaces the path at the end.
   */
  private static void spaceEdgeBends(Edge p_edge,
                                     LayoutGraph p_graph,
                                     LabelDataProvider p_ldp,
                                     HashSet p_bendPositions,
                                     SpacingProvider p_sp)
  {
    boolean CHECKS = LayerContext.CHECKS;
    PointList pl = p_graph.getPath(p_edge);
    // Paths with fewer than four points are left unchanged.
    if (pl.size() < 4) {
      return;
    }

    Point2[] po = (Point2[]) pl.toArray(new Point2 [pl.size()]);
    // With a flexible style, every horizontal run between two descents is spaced. Otherwise only
    // runs with a point marked in p_bendPositions are spaced.
    boolean hasFlexibleTrueType = hasFlexibleType(p_edge, p_ldp);
    // The SpacingProvider maps the style spacing, divided by the square root of two, to the
    // distance used for corner cuts.
    double spacing = p_sp.getSpacing(getEdgeSpacing(p_ldp, p_edge) / SQRT_2);

    PointList npl = new PointList();

    // next1 is the last kept point not yet written, prev2 and prev3 are the next two path points,
    // and next2 follows them.
    boolean modificationPending = false;
    Point2 prev2 = null;
    Point2 prev3 = null;
    Point2 next1 = null;
    Point2 next2 = null;
    Point2 next3 = null;

    next1 = po[0];
    for (int offset = 1; offset + 2 < po.length; offset++) {
      // a point kept from the last round replaces the next one of the path
      prev2 = modificationPending ? prev3 : po[offset];
      prev3 = po[offset + 1];
      next2 = po[offset + 2];
      modificationPending = false;

      step:
      {
        // Two vertical segments: a straight descent writes next1 and advances. A descent then
        // ascent writes next1 but keeps it, and other vertical pairs keep next1 without writing,
        // so prev2 is not written in either case.
        if (isNearlyVertical(next1, prev2) && isNearlyVertical(prev2, prev3)) {
          if (isVerticalDescending(next1, prev2) && isVerticalDescending(prev2, prev3)) {
            addIfChanged(npl, next1);
            next1 = prev2;
            break step;
          }

          if (isVerticalDescending(next1, prev2) && isVerticalAscending(prev2, prev3)) {
            addIfChanged(npl, next1);
          }
          break step;
        }

        // drop the middle point of two horizontal segments
        if (isNearlyHorizontal(prev2, prev3) && isNearlyHorizontal(prev3, next2)) {
          modificationPending = true;
          prev3 = prev2;
          break step;
        }

        // Steps whose window matches none of the patterns below fall through to writing next1 and
        // advancing by one point.
        if (hasFlexibleTrueType ||
                p_bendPositions.contains(new EdgePointKey(p_edge, prev2, null)) ||
                p_bendPositions.contains(new EdgePointKey(p_edge, prev3, null))) {

          if (isVerticalDescending(next1, prev2) && isNearlyHorizontal(prev2, prev3)) {
            // An ascent directly followed by a descent after the horizontal run is skipped, so
            // next2 becomes the point after it.
            next3 = (offset + 3) < po.length ? po[offset + 3] : null;
            if (isVerticalAscending(prev3, next2) && next3 != null && isVerticalDescending(next2, next3)) {
              next2 = next3;
              offset++;
            }

            // Example with spacing 10: next1 (0,0), prev2 (0,100), prev3 (50,100), next2 (50,200)
            // give dx 50 and dy 100. The output is (0,0), (0,90), (10,100), (40,100) and next1
            // (50,110), so both corners are cut.
            if (isVerticalDescending(prev3, next2)) {
              double dx = Math.abs(prev2.x - prev3.x);
              double dy = Math.abs(next1.y - prev2.y);

              spaced:
              {
                if ((dx > 3 * spacing) && (dy > spacing)) {
                  addIfChanged(npl, next1);
                  addPoint(npl, prev2.x, prev2.y - spacing);
                  if (prev2.x < prev3.x) {
                    addPoint(npl, prev2.x + spacing, prev2.y);
                    addPoint(npl, prev3.x - spacing, prev3.y);
                    if (CHECKS) {
                      addPoint(npl, prev2.x - spacing, prev2.y);
                      addPoint(npl, prev3.x + spacing, prev3.y);
                    }
                  }
                  else {
                    addPoint(npl, prev2.x - spacing, prev2.y);
                    addPoint(npl, prev3.x + spacing, prev3.y);
                  }
                  next1 = new Point2(prev3.x, prev3.y + spacing);
                  addIfChanged(npl, next1);
                  break spaced;
                }

                // With spacing 20, dx 50 and next1 at (0,80): 50 is not above 60, so shift is 25.
                // That exceeds dy 20, so shift becomes 16, giving (0,84), (16,100), (34,100) and
                // next1 (50,116).
                double shift = dx / 2;

                addIfChanged(npl, next1);
                dy = Math.abs(next1.y - prev2.y);

                if (shift > dy) {
                  shift = dy * 0.8;
                  addPoint(npl, prev2.x, prev2.y - shift);
                  if (prev2.x < prev3.x) {
                    addPoint(npl, prev2.x + shift, prev2.y);
                    addPoint(npl, prev3.x - shift, prev3.y);
                    if (CHECKS) {
                      addPoint(npl, prev2.x - shift, prev2.y);
                      addPoint(npl, prev3.x + shift, prev3.y);
                    }
                  }
                  else {
                    addPoint(npl, prev2.x - shift, prev2.y);
                    addPoint(npl, prev3.x + shift, prev3.y);
                  }

                  next1 = new Point2(prev3.x, prev3.y + shift);
                  addIfChanged(npl, next1);
                  break spaced;
                }

                // When shift fits within dy, one diagonal crosses the run. With dx 20 and dy 100
                // the points are (0,90) and then next1 (20,110), which is written in a later
                // round.
                addPoint(npl, prev2.x, prev2.y - shift);
                next1 = new Point2(prev3.x, prev3.y + shift);
              }
              // prev3 is replaced by next1, so it is skipped; with the loop increment, the next
              // round starts at next2.
              offset++;
              break step;
            }
            // No descent follows the horizontal run: both of its corners are kept, and the next
            // round starts past prev3.
            addIfChanged(npl, next1);
            addIfChanged(npl, prev2);
            next1 = prev3;
            offset++;

            if (CHECKS) {
              addIfChanged(npl, next1);
              next1 = prev2;
            }
            break step;
          }
        }
        // Default step: writes the kept point and moves the window on by one.
        addIfChanged(npl, next1);
        next1 = prev2;
      }

      // When the window reaches the end, the kept point and the remaining path points are flushed,
      // or the carried point when one was pending.
      if (offset + 3 >= po.length) {
        addIfChanged(npl, next1);
        addIfChanged(npl, modificationPending ? prev3 : po[offset + 1]);
        if (offset + 2 < po.length) {
          addIfChanged(npl, po[offset + 2]);
        }
      }

      if (CHECKS) {
        break;
      }
    }
    p_graph.setPath(p_edge, npl);
  }

  /**
   * Gives the segment after p_target on the forward path of p_forward. That is the bundle's own
   * helper edge for it, or else the link to the next bundle with the same key. It returns null at
   * the original target or at a node that is not a forward bundle node.
   */
  private Edge findSourceCounterpart(Node p_target,
                                     Edge p_forward)
  {
    if (p_target == p_forward.target()) {
      // the original target has been reached
      return null;
    }

    EdgeBundle eb = (EdgeBundle) sourceNodes.get(p_target);
    if (eb == null) {
      return null;
    }

    Edge result = (Edge) eb.routedEdges.get(p_forward);
    if (result == null) {
      result = eb.outLink;
    }
    return result;
  }

  /**
   * Mirror of findSourceCounterpart walking toward the source. It uses the helper edge for the
   * edge or the link from the preceding bundle, and returns null at the original source or at a
   * node that is not a backward bundle node.
   */
  private Edge findTargetCounterpart(Node p_source,
                                     Edge p_backward)
  {
    if (p_source == p_backward.source()) {
      // the original source has been reached
      return null;
    }

    EdgeBundle eb = (EdgeBundle) targetNodes.get(p_source);
    if (eb == null) {
      return null;
    }

    Edge result = (Edge) eb.routedEdges.get(p_backward);
    if (result == null) {
      result = eb.inLink;
    }

    // an edge that starts at a forward bundle node is not followed
    if (result != null) {
      // The forward pass already wrote this part of the path, so the walk stops where the segment
      // starts at a forward bundle node.
      if (sourceNodes.containsKey(result.source())) {
        return null;
      }
    }
    return result;
  }

  /**
   * Filled by routeEdges and read by refinePaths and the counterpart lookups, so routeEdges has to
   * run first on the same instance.
   */
  private Map sourceNodes;
  private Map targetNodes;
  private PointList forwardNodes;
  private PointList backwardNodes;

  /**
   * After this, refinePaths would dereference the null lists, so routeEdges has to run again
   * before it.
   */
  public void reset(LayoutGraph p_graph)
  {
    sourceNodes = null;
    targetNodes = null;
    forwardNodes = null;
    backwardNodes = null;
  }
}
