package app.layout.force;

import app.layout.LayoutAlgorithm;
import app.layout.LayoutGraph;
import app.layout.LayoutUtils;
import app.util.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The force-directed layouter. Each pass sums the steps' forces on every record and moves the
 * records, until the filter accepts the state; the filter's progress drives the easing functions.
 */
public class Layouter extends LayoutSettings implements LayoutAlgorithm {
    private final LinkedList tasks = new LinkedList();
    private final HashMap weights = new HashMap();
    private EdgeFilter filter;
    private GraphNodes nodes;
    private long startTime;

    /**
     * The default filter is a ThresholdCalculator that also stops after 1000 passes.
     */
    public Layouter() {
        ThresholdCalculator threshold = new ThresholdCalculator();
        threshold.setMaxNodes(1000);
        filter = threshold;
    }

    /**
     * Sets the rule that ends the run and measures its progress.
     */
    public void setFilter(EdgeFilter filter) {
        this.filter = filter;
    }

    /**
     * Queues a task to run before the next pass.
     */
    public void submit(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    /**
     * The record of a node in the running layout, or null.
     */
    public Node find(Object node) {
        return nodes == null ? null : (Node) nodes.nodes.get(node);
    }

    /**
     * Mobilities to give nodes before the next pass.
     */
    public Map getWeights() {
        return weights;
    }

    /**
     * Milliseconds since the run started.
     */
    public long getWeight() {
        return System.currentTimeMillis() - startTime;
    }

    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    /**
     * Lays out the graph: listeners' onStart, the graph pre-processors, the records, the
     * pre-processors, the passes, the post-processors, the centres written back with the bends
     * cleared, then the listeners' onFinish.
     */
    public void doLayout(LayoutGraph graph) {
        startTime = System.currentTimeMillis();
        for (int i = 0; i < listeners.size(); i++) {
            ((LayoutListener) listeners.get(i)).onStart(graph);
        }
        for (int i = 0; i < layouters.size(); i++) {
            ((LayoutAlgorithm) layouters.get(i)).doLayout(graph);
        }
        VertexState state = new VertexState(null, this);
        nodes = new GraphNodes(graph, this, state.getRandom());
        state.setNodes(nodes);
        run(preProcessors, state);
        Buffer displacement = state.getPrimaryBuffer();
        Vector3F acc = new Vector3F();
        for (int pass = 0; ; pass++) {
            state.setPass(pass);
            runTasks();
            if (filter.accepts(state)) {
                break;
            }
            double progress = filter.weightOf(state);
            state.setTemperature(1 - progress);
            run(modifiers, state);
            displacement.clear(3 * nodes.records.size());
            List all = new ArrayList(steps);
            all.addAll(storedSteps);
            for (int s = 0; s < all.size(); s++) {
                ForceSchedule step = (ForceSchedule) all.get(s);
                EasingFunction fn = step.getFunction();
                if (fn != null && fn.isSaturated(progress)) {
                    continue;
                }
                double k = step.getStrength() * (fn == null ? 1 : fn.evaluate(progress));
                for (int i = 0; i < nodes.records.size(); i++) {
                    Node n = (Node) nodes.records.get(i);
                    if (n.isFixed()) {
                        continue;
                    }
                    acc.reset();
                    Vector3 f = step.getForce().computeForce(n, state, acc);
                    double len = f.length() * Math.abs(k);
                    if (len == 0) {
                        continue;
                    }
                    double scale = k * Math.min(Math.max(len, step.getMin()), step.getMax()) / len;
                    displacement.add(3 * i, f.getX() * scale);
                    displacement.add(3 * i + 1, f.getY() * scale);
                    displacement.add(3 * i + 2, f.getZ() * scale);
                }
            }
            nodes.move(displacement);
        }
        run(postProcessors, state);
        nodes.commit();
        LayoutUtils.resetPaths(graph);
        for (int i = 0; i < listeners.size(); i++) {
            ((LayoutListener) listeners.get(i)).onFinish(graph);
        }
        state.clearBuffers();
        nodes = null;
    }

    private void run(List operators, VertexState state) {
        for (int i = 0; i < operators.size(); i++) {
            ((AxisOperator) operators.get(i)).apply(state, nodes);
        }
    }

    /**
     * Runs the queued tasks, brings the records in step with the graph and applies the weights
     * as mobilities.
     */
    private void runTasks() {
        boolean ran = false;
        while (true) {
            Runnable task;
            synchronized (tasks) {
                if (tasks.isEmpty()) {
                    break;
                }
                task = (Runnable) tasks.removeFirst();
            }
            task.run();
            ran = true;
        }
        if (ran) {
            nodes.update();
        }
        for (Iterator it = weights.entrySet().iterator(); it.hasNext();) {
            Map.Entry e = (Map.Entry) it.next();
            Node n = find(e.getKey());
            if (n != null) {
                n.setMobility(((Number) e.getValue()).doubleValue());
            }
        }
        weights.clear();
    }
}
