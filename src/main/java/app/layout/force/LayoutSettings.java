package app.layout.force;

import app.layout.LayoutAlgorithm;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * What a layout run does: force steps, pre-processors, modifiers run before every pass,
 * post-processors, layout listeners, and the distances the forces aim at.
 */
public class LayoutSettings {
    final ArrayList steps = new ArrayList();
    final ArrayList storedSteps = new ArrayList();
    final ArrayList layouters = new ArrayList();
    final ArrayList preProcessors = new ArrayList();
    final ArrayList modifiers = new ArrayList();
    final ArrayList postProcessors = new ArrayList();
    final ArrayList listeners = new ArrayList();
    final HashSet features = new HashSet();
    private double springLength = 50;
    private double repulsion = 50;
    private double nodeDistance = 10;

    public void addStep(ForceSchedule step) {
        steps.add(step);
    }

    /**
     * Runs on the records before the first pass.
     */
    public void addPreProcessor(AxisOperator operator) {
        preProcessors.add(operator);
    }

    /**
     * Runs on the graph before the records are built.
     */
    public void addPreProcessor(LayoutAlgorithm layouter) {
        layouters.add(layouter);
    }

    /**
     * Runs before every pass.
     */
    public void addModifier(AxisOperator operator) {
        modifiers.add(operator);
    }

    /**
     * Runs after the last pass, before the centres are written back.
     */
    public void addPostProcessor(AxisOperator operator) {
        postProcessors.add(operator);
    }

    public void addLayoutListener(LayoutListener listener) {
        listeners.add(listener);
    }

    /**
     * Adds the snapshot's constraints as a step after all others until restore is called.
     */
    void store(BendSnapshot snapshot) {
        storedSteps.add(new ForceSchedule(snapshot, null, 0, Double.MAX_VALUE));
    }

    void restore(BendSnapshot snapshot) {
        for (int i = storedSteps.size() - 1; i >= 0; i--) {
            if (((ForceSchedule) storedSteps.get(i)).getForce() == snapshot) {
                storedSteps.remove(i);
            }
        }
    }

    public double getSpringLength() {
        return springLength;
    }

    public void setSpringLength(double springLength) {
        this.springLength = springLength;
    }

    public double getRepulsion() {
        return repulsion;
    }

    public double getNodeDistance() {
        return nodeDistance;
    }
}
