/*
 * Shared mutable holder for one grouped layout. It owns the current GroupingInfo and cluster list
 * together with the listeners and forces built around it. ClusterBoundsUpdater fills in the
 * grouping data that the other helpers read.
 */
package app.layout.force;

import app.graph.NodeList;
import app.layout.grouping.GroupingInfo;

final class GroupingState {
    /**
     * Null until ClusterBoundsUpdater runs on a grouped graph, and reset to null at the start of
     * each of its runs.
     */
    GroupingInfo grouping;
    NodeList cluster;
    AxisOperator preListener = new ClusterSpacer(this);
    AxisOperator postListener = new ClusterBoundsUpdater(this);
    ForceKernel nodeForce = new ChainSpringForce(this);
    ForceKernel edgeForce = new EdgeSpringForce();

    public GroupingState() {
    }

    public AxisOperator getPreListener() {
        return preListener;
    }

    public ForceKernel getEdgeForce() {
        return edgeForce;
    }

    /**
     * Unlike the getters, this builds a new cleanup listener on each call.
     */
    public AxisOperator createCleanupListener() {
        return new GroupingCleanup(this);
    }

    public ForceKernel getNodeForce() {
        return nodeForce;
    }

    public AxisOperator getPostListener() {
        return postListener;
    }
}
