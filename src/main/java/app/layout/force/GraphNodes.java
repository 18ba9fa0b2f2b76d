package app.layout.force;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.GraphNode;
import app.graph.NodeCursor;
import app.layout.LayoutGraph;
import java.util.HashMap;
import java.util.Random;

/**
 * Owns the records of a layout run: creates them from the graph, keeps them in step with it,
 * moves them and writes their centres back.
 */
public class GraphNodes extends GraphView {
    private final LayoutSettings settings;
    private final Random random;
    private ChangeListener updater;

    GraphNodes(LayoutGraph graph, LayoutSettings settings, Random random) {
        super(graph);
        this.settings = settings;
        this.random = random;
        update();
    }

    public NodeRef getRef(app.graph.Node node) {
        return (NodeRef) nodes.get(node);
    }

    public NodeRef refOf(app.graph.Node node) {
        return (NodeRef) nodes.get(node);
    }

    public Node nodeOf(app.graph.Node node) {
        return (Node) nodes.get(node);
    }

    public NodeInfo infoFor(GraphNode node) {
        return (NodeInfo) nodes.get(node);
    }

    public EdgeRef edgeRefOf(Edge edge) {
        return (EdgeRef) edges.get(edge);
    }

    /**
     * Sets the listener told about every record after each move.
     */
    public void setUpdater(ChangeListener updater) {
        this.updater = updater;
    }

    /**
     * Keeps the records of the nodes and edges still in the graph and creates records for new
     * ones. A new node record sits within half a unit of the node's centre, at random so that
     * nodes on the same spot can part, with z = 0; its radius is half the diagonal of the node
     * box. A new edge record has the spring length.
     */
    void update() {
        HashMap old = new HashMap(nodes);
        nodes.clear();
        records.clear();
        for (NodeCursor nc = graph.nodes(); nc.ok(); nc.next()) {
            app.graph.Node v = nc.node();
            NodeRef ref = (NodeRef) old.get(v);
            if (ref == null) {
                ref = new NodeRef(v);
                double w = graph.getWidth(v);
                double h = graph.getHeight(v);
                ref.setRadius(0.5 * Math.sqrt(w * w + h * h));
                ref.position.setXYZ(graph.getCenterX(v) + random.nextDouble() - 0.5,
                        graph.getCenterY(v) + random.nextDouble() - 0.5, 0);
            }
            records.add(ref);
            nodes.put(v, ref);
        }
        old = new HashMap(edges);
        edges.clear();
        for (EdgeCursor ec = graph.edges(); ec.ok(); ec.next()) {
            Object e = ec.current();
            EdgeRef ref = (EdgeRef) old.get(e);
            edges.put(e, ref != null ? ref : new EdgeRef(settings.getSpringLength()));
        }
    }

    /**
     * Moves every record that is not fixed by its displacement times its mobility, only along
     * its axis (without z) if it has one, records the mean and peak distance moved and tells the updater.
     */
    void move(app.util.Buffer displacement) {
        double sum = 0;
        double peak = 0;
        int moving = 0;
        for (int i = 0; i < records.size(); i++) {
            Node n = (Node) records.get(i);
            if (!n.isFixed()) {
                double m = n.getMobility();
                double dx = n.isInYChain() ? 0 : displacement.get(3 * i) * m;
                double dy = n.isInXChain() ? 0 : displacement.get(3 * i + 1) * m;
                double dz = n.isInXChain() || n.isInYChain() ? 0 : displacement.get(3 * i + 2) * m;
                n.position.addComponents(dx, dy, dz);
                double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
                sum += d;
                peak = Math.max(peak, d);
                moving++;
            }
            if (updater != null) {
                updater.onChange(new EdgeChange(n));
            }
        }
        meanDisplacement = moving == 0 ? 0 : sum / moving;
        peakDisplacement = peak;
    }

    /**
     * Writes the x and y of every record that is not fixed back as the centre of its node.
     */
    void commit() {
        for (int i = 0; i < records.size(); i++) {
            Node n = (Node) records.get(i);
            if (!n.isFixed()) {
                graph.setCenter(n.getNode(), n.getX(), n.getY());
            }
        }
    }
}
