package app.layout.force;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Edge;
import app.graph.Node;
import app.layout.LayoutGraph;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class UpdatesTest {
  private final LayoutGraph g = new LayoutGraph();

  private Node[] path(int size) {
    Node[] p = new Node[size];
    for (int i = 0; i < size; i++) {
      p[i] = g.createNode();
      g.setSize(p[i], 10, 10);
      g.setCenter(p[i], 30 * i, 100 * g.nodeCount());
      if (i > 0) {
        g.createEdge(p[i - 1], p[i]);
      }
    }
    return p;
  }

  @Test
  void coolDownLowersMobilityByComponentSize() {
    final Node[] small = path(4);
    final Node[] large = path(40);
    CoolDownCalculator cooling = new CoolDownCalculator(0.001);
    Layouter l = new Layouter();
    cooling.configure(l);
    ThresholdCalculator tenPasses = new ThresholdCalculator(-1, -1);
    tenPasses.setMaxNodes(10);
    l.setFilter(tenPasses);
    final List mobility = new ArrayList();
    l.addPostProcessor((state, nodes) -> {
      mobility.add(nodes.getRef(small[0]).getMobility());
      mobility.add(nodes.getRef(large[0]).getMobility());
    });
    l.doLayout(g);
    assertEquals(Math.pow(0.975, 10), (Double) mobility.get(0), 1e-9);
    assertEquals(Math.pow(0.999, 10), (Double) mobility.get(1), 1e-9);
    assertNull(g.getDataProvider(CoolDownCalculator.COOL_DOWN_KEY));
    assertEquals(0.005, new CoolDownStep(cooling).coolDownFor(20));
    assertEquals(0.05, new CoolDownStep(new CoolDownCalculator(0)).coolDownFor(2));
  }

  @Test
  void graphEventsBecomeTasksAndRaiseNeighbourWeights() {
    final Node[] p = path(3);
    Edge kept = g.createEdge(p[2], p[0]);
    final Layouter l = new Layouter();
    new BaseLayouter().configure(l);
    final GraphChangeListener listener = new GraphChangeListener(l, g);
    g.addGraphListener(listener);
    Node added = g.createNode();
    Edge extra = g.createEdge(p[0], added);
    g.removeNode(p[1]);
    // Added and removed again before the run: the run must neither loop nor throw.
    Node gone = g.createNode();
    g.removeNode(gone);
    Edge dropped = g.createEdge(added, p[2]);
    g.removeEdge(dropped);
    assertTrue(g.containsEdge(extra));
    l.submit(() -> {
      l.find(p[0]).setMobility(0.7);
      listener.adjustNeighborWeights(p[2]);
      assertEquals(1.0, l.getWeights().get(p[0]));
    });
    assertTimeoutPreemptively(Duration.ofSeconds(10), () -> l.doLayout(g));
    // The tasks leave the caller's graph as it is.
    assertTrue(g.containsEdge(extra));
    assertFalse(g.containsNode(gone) || g.containsEdge(dropped));
    assertTrue(g.containsEdge(kept) && g.containsNode(added) && !g.containsNode(p[1]));
    assertTrue(l.getWeights().isEmpty());
    listener.adjustNeighborWeights(p[2]);
    assertEquals(0.5, l.getWeights().get(p[0]));
  }
}
