package app.layout.force;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Node;
import app.layout.LayoutGraph;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import org.junit.jupiter.api.Test;

class LayouterTest {
  private final LayoutGraph g = new LayoutGraph();
  private final Node[] n = new Node[4];

  LayouterTest() {
    for (int i = 0; i < 4; i++) {
      n[i] = g.createNode();
      g.setSize(n[i], 30, 30);
    }
    g.createEdge(n[0], n[1]);
    g.createEdge(n[1], n[2]);
  }

  private double dist(int i, int j) {
    return Math.hypot(g.getCenterX(n[i]) - g.getCenterX(n[j]), g.getCenterY(n[i]) - g.getCenterY(n[j]));
  }

  private double[] layout(BaseLayouter feature, ForceSchedule extra) {
    for (int i = 0; i < 4; i++) {
      g.setCenter(n[i], 20 * i, 10 * (i % 2));
    }
    Layouter l = new Layouter();
    feature.configure(l);
    if (extra != null) {
      l.addStep(extra);
    }
    l.doLayout(g);
    double[] xy = new double[8];
    for (int i = 0; i < 4; i++) {
      xy[2 * i] = g.getCenterX(n[i]);
      xy[2 * i + 1] = g.getCenterY(n[i]);
    }
    return xy;
  }

  @Test
  void organicAndBaseLayoutSpreadTheGraph() {
    BaseLayouter[] features = {new OrganicLayouter(), new BaseLayouter()};
    for (int f = 0; f < 2; f++) {
      double[] first = layout(features[f], null);
      assertTrue(dist(0, 1) > 60 && dist(0, 1) < 125 && dist(1, 2) > 60 && dist(1, 2) < 125);
      assertTrue(dist(0, 2) > dist(0, 1) && dist(0, 2) > dist(1, 2));
      for (int i = 0; i < 4; i++) {
        for (int j = i + 1; j < 4; j++) {
          assertTrue(dist(i, j) > 42.4, "discs " + i + " " + j);
        }
      }
      assertTrue(dist(3, 1) > 80);
      assertEquals(Arrays.toString(first), Arrays.toString(layout(features[f], null)));
    }
    // A custom step pulling every node toward a far point moves the layout there.
    double[] plain = layout(new BaseLayouter(), null);
    double[] pulled = layout(new BaseLayouter(),
        new ForceSchedule(new LinearForce(new Vector3F(1000, 0, 0), 2000), null, 0, 50));
    assertTrue(pulled[0] + pulled[2] + pulled[4] + pulled[6] > plain[0] + plain[2] + plain[4] + plain[6] + 100);
  }

  /**
   * Each of the nine quality tiers gives its own layout, and values of one tier give the same one
   * (0.3 and 0.45; 0.1 and -1).
   */
  @Test
  void qualityPresetTiers() {
    double[] q = {0, 0.1, 0.3, 0.45, 0.55, 0.65, 0.75, 0.85, 0.95, 1, -1};
    int[] tier = {0, 1, 2, 2, 3, 4, 5, 6, 7, 8, 1};
    BaseLayouter[] features = {new OrganicLayouter(), new BaseLayouter()};
    for (int f = 0; f < 2; f++) {
      List layouts = new ArrayList();
      for (int i = 0; i < q.length; i++) {
        BaseLayouter b = features[f];
        b.applyQualityPreset(q[i]);
        double[] at = layout(b, null);
        // The damping step holds the layout's centre where it started.
        assertEquals(30, (at[0] + at[2] + at[4] + at[6]) / 4, 1, "centre at quality " + q[i]);
        String xy = Arrays.toString(at);
        if (!layouts.contains(xy)) {
          layouts.add(xy);
        }
        assertEquals(tier[i], layouts.indexOf(xy), "quality " + q[i]);
      }
    }
  }

  @Test
  void easingFunctionsSaturate() {
    assertEquals(0.125, ForceSchedule.DEFAULT_FUNCTION.evaluate(0.5), 1e-9);
    assertTrue(ForceSchedule.DEFAULT_FUNCTION.isSaturated(1));
    assertEquals(0.5, ForceSchedule.STANDARD_FUNCTION.evaluate(0.75), 1e-9);
    assertTrue(ForceSchedule.STANDARD_FUNCTION.isSaturated(1));
    assertEquals(0.5, ForceSchedule.RELAXATION_FUNCTION.evaluate(0.875), 1e-9);
    assertTrue(ForceSchedule.RELAXATION_FUNCTION.isSaturated(0.75));
    assertEquals(0.125, ForceSchedule.FINE_FUNCTION.evaluate(0.5), 1e-9);
    assertTrue(ForceSchedule.FINE_FUNCTION.isSaturated(0));
    assertEquals(0.6, ForceSchedule.ADAPTIVE_FUNCTION.evaluate(0.3), 1e-9);
    assertTrue(ForceSchedule.ADAPTIVE_FUNCTION.isSaturated(0.75));
    assertFalse(ForceSchedule.ADAPTIVE_FUNCTION.isSaturated(0.7));
    assertEquals(0, ForceSchedule.ADAPTIVE_FUNCTION.evaluate(0.8));
  }

  @Test
  void thresholdAcceptsAndMeasuresProgress() {
    Layouter l = new Layouter();
    GraphNodes nodes = new GraphNodes(g, l, new Random(1));
    VertexState state = new VertexState(nodes, l);
    ThresholdCalculator t = new ThresholdCalculator();
    assertFalse(t.accepts(state));
    assertEquals(0, t.weightOf(state));
    t.setMaxNodes(100);
    state.setPass(30);
    assertEquals(0.3, t.weightOf(state), 1e-9);
    nodes.meanDisplacement = 0.5;
    nodes.peakDisplacement = 0.5;
    assertEquals(1 - 0.45 / 0.95, t.weightOf(state), 1e-9);
    nodes.meanDisplacement = 0.02;
    assertFalse(t.accepts(state));
    nodes.peakDisplacement = 0.02;
    assertTrue(t.accepts(state));
    assertEquals(1, t.weightOf(state));
    nodes.peakDisplacement = 1;
    state.setPass(100);
    assertTrue(t.accepts(state));
    state.setPass(0);
    assertFalse(t.accepts(state));
    LayoutGraph one = new LayoutGraph();
    one.createNode();
    assertTrue(t.accepts(new VertexState(new GraphNodes(one, l, new Random(1)), l)));
  }
}
