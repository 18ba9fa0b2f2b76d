package b.d;

import java.util.ArrayList;

/**
 * Shows one partition of a graph at a time: the nodes whose representative is the partition's key.
 */
public class a9 {
    private final b.i.ai graph;
    private final b.k.x representatives;
    private final bY hider;

    public a9(b.i.ai graph, b.k.x representatives) {
        this.graph = graph;
        this.representatives = representatives;
        this.hider = new bY(graph);
    }

    /**
     * Brings back the previous partition, then hides every node whose representative is not the
     * key.
     */
    public void a(Object key) {
        hider.j();
        ArrayList others = new ArrayList();
        for (b.k.w nc = graph.l(); nc.f(); nc.g()) {
            if (representatives.get(nc.a()) != key) {
                others.add(nc.a());
            }
        }
        for (int i = 0; i < others.size(); i++) {
            hider.b((b.k.c) others.get(i));
        }
    }

    /** Brings back every hidden node. */
    public void g() {
        hider.j();
    }
}
