package app.graph.grip;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import app.layout.StagedLayouter;
import app.layout.force.AxisOperator;
import app.layout.force.GraphNodes;
import app.layout.force.Layouter;
import app.layout.force.OrganicLayouter;
import app.layout.force.ThresholdCalculator;
import app.layout.force.VertexState;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;
import java.util.Set;

/**
 * A force-directed layouter that places the nodes about the preferred edge length apart (between
 * the centres, or between the borders when node-size aware). The nodes get an initial placement
 * (smart: each next to its placed neighbours in breadth-first order), then the force engine of
 * app.layout.force runs the initial rounds at the initial temperature and the final rounds while
 * the temperature falls to zero. No node is moved after the run.
 */
public class LayoutConfig extends StagedLayouter {

  private int preferredEdgeLength = 80;
  private int initialRounds = 20;
  private int finalRounds = 30;
  private int initialTemperature = 20;
  private boolean smartInitialPlacement = true;
  private boolean nodeSizeAware = true;
  private boolean deterministic;
  private boolean multiThreadingAllowed;

  public int getPreferredEdgeLength() {
    return preferredEdgeLength;
  }

  public void setPreferredEdgeLength(int preferredEdgeLength) {
    this.preferredEdgeLength = preferredEdgeLength;
  }

  /**
   * Returns the number of passes run at the initial temperature.
   */
  public int getInitialRounds() {
    return initialRounds;
  }

  public void setInitialRounds(int initialRounds) {
    this.initialRounds = initialRounds;
  }

  /**
   * Returns the number of passes run while the temperature falls to zero.
   */
  public int getFinalRounds() {
    return finalRounds;
  }

  public void setFinalRounds(int finalRounds) {
    this.finalRounds = finalRounds;
  }

  /**
   * Returns the initial temperature; 30 lets the nodes move the full step of the engine.
   */
  public int getInitialTemperature() {
    return initialTemperature;
  }

  public void setInitialTemperature(int initialTemperature) {
    this.initialTemperature = initialTemperature;
  }

  public void setSmartInitialPlacement(boolean smartInitialPlacement) {
    this.smartInitialPlacement = smartInitialPlacement;
  }

  /**
   * Tells whether the preferred edge length is measured between the node borders instead of the centres.
   */
  public boolean isNodeSizeAware() {
    return nodeSizeAware;
  }

  public void setNodeSizeAware(boolean nodeSizeAware) {
    this.nodeSizeAware = nodeSizeAware;
  }

  /**
   * Tells whether the same input always gives the same drawing.
   */
  public boolean isDeterministic() {
    return deterministic;
  }

  public void setDeterministic(boolean deterministic) {
    this.deterministic = deterministic;
  }

  /**
   * Allows several threads. The force engine runs its passes in one thread, so the drawing is the
   * same either way.
   */
  public void setMultiThreadingAllowed(boolean multiThreadingAllowed) {
    this.multiThreadingAllowed = multiThreadingAllowed;
  }

  public boolean canLayout(LayoutGraph graph) {
    return true;
  }

  public void doLayout(final LayoutGraph graph) {
    place(graph, deterministic ? new Random(0) : new Random());
    Layouter layouter = new Layouter();
    new OrganicLayouter().configure(layouter);
    layouter.setSpringLength(preferredEdgeLength);
    ThresholdCalculator filter = new ThresholdCalculator();
    filter.setMaxNodes(initialRounds + finalRounds);
    layouter.setFilter(filter);
    layouter.addModifier(new AxisOperator() {
      public void apply(VertexState state, GraphNodes nodes) {
        int pass = state.getPass();
        double heat = initialTemperature / 30.0;
        if (pass >= initialRounds) {
          heat *= 1 - (pass - initialRounds) / (double) finalRounds;
        }
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
          nodes.getRef(nc.node()).setMobility(heat);
        }
      }
    });
    layouter.addPreProcessor(new AxisOperator() {
      public void apply(VertexState state, GraphNodes nodes) {
        // Node-size aware: the spring of an edge spans the discs of its nodes too; otherwise the nodes are points.
        for (NodeCursor nc = graph.nodes(); !nodeSizeAware && nc.ok(); nc.next()) {
          nodes.getRef(nc.node()).setRadius(0);
        }
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
          Edge e = ec.edge();
          nodes.getEdgeRef(e).setLength(state.getSpringLength() + nodes.getRef(e.source()).getRadius()
              + nodes.getRef(e.target()).getRadius());
        }
      }
    });
    layouter.doLayout(graph);
  }

  /**
   * Initial placement. Smart: in breadth-first order each node goes to the centre of its placed
   * neighbours, moved by a random offset (the preferred length after a single neighbour, a tenth of it
   * otherwise); a node without placed neighbours goes to a random point. Otherwise every node goes to a
   * random point of a square whose area grows with the node count. When node-size aware, the offset
   * after a single neighbour also spans the two node discs of the force engine (half diagonals).
   */
  private void place(LayoutGraph graph, Random random) {
    double side = preferredEdgeLength * Math.sqrt(graph.nodeCount());
    Set seen = new HashSet(), done = new HashSet();
    LinkedList queue = new LinkedList();
    for (NodeCursor start = graph.nodes(); start.ok(); start.next()) {
      if (seen.add(start.node())) {
        queue.add(start.node());
      }
      while (!queue.isEmpty()) {
        Node v = (Node) queue.removeFirst();
        double x = 0, y = 0;
        int count = 0;
        Node near = null;
        for (NodeCursor nc = v.neighbors(); nc.ok(); nc.next()) {
          Node u = nc.node();
          if (done.contains(u)) {
            x += graph.getCenterX(u);
            y += graph.getCenterY(u);
            count++;
            near = u;
          } else if (smartInitialPlacement && seen.add(u)) {
            queue.add(u);
          }
        }
        double angle = 2 * Math.PI * random.nextDouble();
        double r = count == 1 ? preferredEdgeLength : preferredEdgeLength / 10.0;
        if (count == 1 && nodeSizeAware) {
          r += (Math.hypot(graph.getWidth(near), graph.getHeight(near))
              + Math.hypot(graph.getWidth(v), graph.getHeight(v))) / 2;
        }
        if (count == 0 || !smartInitialPlacement) {
          graph.setCenter(v, side * random.nextDouble(), side * random.nextDouble());
        } else {
          graph.setCenter(v, x / count + r * Math.cos(angle), y / count + r * Math.sin(angle));
        }
        done.add(v);
      }
    }
  }
}
