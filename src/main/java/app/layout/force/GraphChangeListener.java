/*
 * Turns graph changes into work queued on the layouter. Node and edge additions and removals each
 * become a task built from this listener and the changed element. Each task runs inside a wrapper
 * that sets running, so graph events raised while it runs are dropped instead of queuing more
 * tasks. The replace and reconnect helpers remove the old element from the graph and raise the
 * layouter weights of the new element's neighbors.
 */
package app.layout.force;

import app.graph.Edge;
import app.graph.GraphEvent;
import app.graph.GraphListener;
import app.graph.NodeCursor;
import app.layout.Graph;
import app.table.BitKey;

public class GraphChangeListener implements GraphListener {
	private static final long seed = BitKey.combine(-1592457442413236732L,
			3434692237148770785L, null).advance(70540861907821L);

	private Layouter layouter;
	private Graph graph;
	private boolean running;

	public GraphChangeListener(Layouter layouter, Graph graph) {
		long mask = seed ^ 0x667135e607fbL;
		if (layouter == null) {
			throw new NullPointerException("layouter must not be null");
		}
		if (graph == null) {
			throw new NullPointerException("graph must not be null");
		}
		this.layouter = layouter;
		this.graph = graph;
	}

	public void onGraphEvent(GraphEvent event) {
		// True while a queued task runs, so events it triggers stop here.
		if (running) {
			return;
		}
		// kinds 0, 6 and 3 carry a node; kinds 1, 7 and 5 carry an edge
		if ((event.getKind() == 0) || (event.getKind() == 6)) {
			onNodeAdded((app.graph.Node) event.getPayload());
		} else if ((event.getKind() == 1) || (event.getKind() == 7)) {
			onEdgeAdded((Edge) event.getPayload());
		}

		// Every kind tested is distinct, so each event reaches at most one handler.
		if (event.getKind() == 3) {
			onNodeRemoved((app.graph.Node) event.getPayload());
		}

		if (event.getKind() == 5) {
			onEdgeRemoved((Edge) event.getPayload());
		}
	}

	protected void onNodeAdded(app.graph.Node node) {
		Runnable task = new NodeUpdateTask(this, node);
		submit(task);
	}

	protected void onNodeRemoved(app.graph.Node node) {
		Runnable task = new NodeRemovalTask(this, node);
		submit(task);
	}

	/**
	 * The old node is removed first, and only the new node's neighbors are reweighted.
	 */
	protected void replaceNode(app.graph.Node oldNode, app.graph.Node newNode) {
		graph.removeNode(oldNode);
		adjustNeighborWeights(newNode);
	}

	/**
	 * Each neighbor's weight becomes min(1, current + 0.5), where current is 0 if the layouter has
	 * no vertex for it. A neighbor at 0.75 goes to 1, and one without a vertex gets 0.5.
	 */
	protected void adjustNeighborWeights(app.graph.Node node) {
		for (NodeCursor cursor = node.neighbors(); cursor.hasNext(); cursor.advance()) {
			app.graph.Node neighbor = cursor.node();
			double oldWeight = 0;
			Node neighborVertex = layouter.find(neighbor);
			if (neighborVertex != null) {
				oldWeight = neighborVertex.getWeight();
			}
			layouter.getWeights().put(neighbor, Math.min(1, oldWeight + 0.5));
			if (BaseLayouter.DEBUG)
				break;
		}
	}

	protected void onEdgeAdded(Edge edge) {
		Runnable task = new EdgeUpdateTask(this, edge);
		submit(task);
	}

	protected void onEdgeRemoved(Edge edge) {
		Runnable task = new EdgeRemovalTask(this, edge);
		submit(task);
	}

	protected void reconnectEdge(Edge oldEdge, Edge newEdge) {
		graph.removeEdge(oldEdge);
		adjustNeighborWeights(newEdge.getSource());
		adjustNeighborWeights(newEdge.getTarget());
	}

	/**
	 * Queues the task. Graph events that the task causes while it runs do not become new tasks.
	 */
	private void submit(final Runnable task) {
		// running is true only while the layouter executes the wrapped task, and finally clears it
		// even if the task throws.
		layouter.submit(new Runnable() {
			public void run() {
				running = true;
				try {
					task.run();
				} finally {
					running = false;
				}
			}
		});
	}

	static Graph getGraph(GraphChangeListener l) {
		return l.graph;
	}
}
