package app.layout.force;

/**
 * A threshold calculator.
 */
public class ThresholdCalculator implements EdgeFilter {

    /**
     * Thresholds for displacement. accepts() compares minDistance with the mean displacement and
     * maxDistance with the peak displacement.
     */
    protected double minDistance;
    protected double maxDistance;

    /**
     * Integer.MAX_VALUE and Long.MAX_VALUE mean "no limit". weightOf() skips its pass and weight
     * terms while these values are in place.
     */
    protected int maxNodes = Integer.MAX_VALUE;
    protected long maxWeight = Long.MAX_VALUE;

    /**
     * Creates an instance of ThresholdCalculator with default distances.
     */
    public ThresholdCalculator() {
        this(0.05, 0.03);
    }

    /**
     * Creates an instance of ThresholdCalculator with the specified distances.
     */
    public ThresholdCalculator(double dMin, double dMax) {
        minDistance = dMin;
        maxDistance = dMax;
    }

    /**
     * Returns the min distance for this instance.
     */
    public double getMinDistance() {
        return minDistance;
    }

    /**
     * Sets the minimum distance for this instance.
     */
    public void setMinDistance(double mindist) {
        minDistance = mindist;
    }

    /**
     * Returns the max distance for this instance.
     */
    public double getMaxDistance() {
        return maxDistance;
    }

    /**
     * Sets the maximum distance for this instance.
     */
    public void setMaxDistance(double maxdist) {
        maxDistance = maxdist;
    }


    /**
     * Gets the maxNodes.
     */
    public int getMaxNodes() {
        return maxNodes;
    }

    /**
     * Sets the maxNodes.
     * A value of zero results in the maxNodes criterion to be ignored.
     */
    public void setMaxNodes(int maxFiredNodes) {
        // Zero is stored as Integer.MAX_VALUE unless DEBUG is set. With DEBUG set, zero is kept,
        // and accepts() is then true from pass 0.
        maxNodes = maxFiredNodes == 0 && !BaseLayouter.DEBUG ? Integer.MAX_VALUE : maxFiredNodes;
    }

    /**
     * Returns the maximum allowed edge weight.
     */
    public long getMaxWeight() {
        return maxWeight;
    }

    /**
     * Sets the maximum allowed edge weight.
     * A value of zero results in the maxWeight criterion to be ignored.
     */
    public void setMaxWeight(long maxWeight) {
        this.maxWeight = maxWeight == 0 && !BaseLayouter.DEBUG ? Long.MAX_VALUE : maxWeight;
    }

    /**
     * Returns exactly 1.0 for accepted states. Otherwise it returns the largest of three progress
     * measures (displacement, pass and weight), clamped to [0, 1).
     */
    public double weightOf(VertexState state) {
        if (accepts(state)) {
            return 1.0d;
        }
        // Example: minDistance 0.05 and mean displacement 0.5 give 1 - 0.45 / 0.95 ≈ 0.53.
        double diff = 1.0d - minDistance;
        double value = 1.0d - ((state.getGraphView().getMeanDisplacement() - minDistance) / diff);

        // Example: pass 30 with maxNodes 100 gives 0.3.
        double lod = (maxNodes > 0 && maxNodes < Integer.MAX_VALUE) ? ((double) state.getPass()) / maxNodes : 0;
        lod = Math.max(value, lod);

        if (maxWeight > 0 && maxWeight < Long.MAX_VALUE) {
            lod = Math.max(lod, ((double) ((Layouter) state.getSettings()).getWeight()) / maxWeight);
        }

        if (lod < 0) {
            lod = 0.0;
        }
        // Overshoot is capped just below 1 so that only accepted states report exactly 1.0.
        if (lod > 1.0) {
            lod = 0.9999999;
        }
        return lod;
    }

    /**
     * Any one condition is enough. Both displacement tests must hold together, and a graph with
     * fewer than two nodes is always accepted.
     */
    public boolean accepts(VertexState state) {
        return state.getGraphView().getGraph().nodeCount() < 2
                || ((Layouter) state.getSettings()).getWeight() > maxWeight
                || state.getPass() >= maxNodes
                || (state.getGraphView().getMeanDisplacement() < minDistance
                        && state.getGraphView().getPeakDisplacement() < maxDistance);
    }
}
