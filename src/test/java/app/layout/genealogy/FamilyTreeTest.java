package app.layout.genealogy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.Node;
import app.graph.NodeMap;
import app.layout.LayoutGraph;
import graph.geom.Point2;
import org.junit.jupiter.api.Test;

class FamilyTreeTest {
  private final LayoutGraph g = new LayoutGraph();
  private final NodeMap types = new NodeMap();

  private Node family(Node... spouses) {
    Node f = g.createNode();
    g.setSize(f, 10, 10);
    types.set(f, "FAMILY");
    for (Node s : spouses) {
      g.createEdge(s, f);
    }
    return f;
  }

  @Test
  void crossingCoupleIsMirroredAndEntersAtTopCentre() {
    Node fa = family(g.createNode(), g.createNode()), fb = family(g.createNode(), g.createNode());
    // Two couples marry across the same two families, their spouses made in opposite orders;
    // the core keeps that order in a group, so one couple's parent edges cross.
    Node[] parents = {fb, fa, fa, fb}, spouses = new Node[4];
    Edge[] in = new Edge[4];
    for (int i = 0; i < 4; i++) {
      spouses[i] = g.createNode();
      in[i] = g.createEdge(parents[i], spouses[i]);
    }
    family(spouses[0], spouses[1]);
    family(spouses[2], spouses[3]);
    g.addDataProvider(FamilyTreeLayouter.FAMILY_TYPE_KEY, types);
    int nodes = g.nodeCount();

    new FamilyTreeLayouter().doLayout(g);

    assertEquals(nodes, g.nodeCount());
    for (int i = 0; i < 4; i += 2) {
      assertEquals(g.getCenterX(parents[i]) < g.getCenterX(parents[i + 1]),
          g.getCenterX(spouses[i]) < g.getCenterX(spouses[i + 1]));
    }
    for (Edge e : in) {
      Point2 end = g.getTargetPoint(e);
      assertEquals(g.getCenterX(e.target()), end.x, 1e-9);
      assertEquals(g.getY(e.target()), end.y, 1e-9);
    }
  }

  @Test
  void coupleAcrossGenerationsStaysNarrowWithoutOverlaps() {
    Node[] p = new Node[9]; // P1, P2, R1, R2, J, J2, K, Q, C
    for (int i = 0; i < p.length; i++) {
      p[i] = g.createNode();
      g.setSize(p[i], 30, 30);
    }
    g.createEdge(family(p[0], p[1]), p[4]);
    g.createEdge(family(p[4], p[5]), p[6]);
    g.createEdge(family(p[2], p[3]), p[7]);
    g.createEdge(family(p[6], p[7]), p[8]); // K of the third generation marries Q of the second
    g.addDataProvider(FamilyTreeLayouter.FAMILY_TYPE_KEY, types);

    new FamilyTreeLayouter().doLayout(g);

    Node[] all = g.getNodeArray();
    double left = Double.POSITIVE_INFINITY, right = Double.NEGATIVE_INFINITY;
    for (int i = 0; i < all.length; i++) {
      left = Math.min(left, g.getX(all[i]));
      right = Math.max(right, g.getX(all[i]) + g.getWidth(all[i]));
      for (int j = i + 1; j < all.length; j++) {
        assertFalse(g.nodeValue(all[i]).intersects(g.nodeValue(all[j])));
      }
    }
    // the nine persons side by side, 20 apart, inside group insets of 10 would take 450
    assertTrue(right - left <= 450, "width " + (right - left));
  }
}
