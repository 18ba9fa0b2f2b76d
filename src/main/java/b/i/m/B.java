package b.i.m;

import java.util.HashMap;

import b.i.ai;
import b.k.H;

/**
 * The group hierarchy of a graph, read from the node id, parent id and group flag providers. The
 * root is null; top-level nodes have it as their parent.
 */
public class B {
    private final b.k.M groupFlags;
    private final HashMap parents = new HashMap();
    private final HashMap children = new HashMap();

    /** Reads the hierarchy of the graph's current nodes. */
    public B(ai graph) {
        b.k.M ids = graph.c(c.b_3);
        b.k.M parentIds = graph.c(c.c_2);
        groupFlags = graph.c(c.e);
        HashMap byId = new HashMap();
        for (b.k.w nc = graph.l(); nc.f(); nc.g()) {
            byId.put(ids.get(nc.a()), nc.a());
        }
        for (b.k.w nc = graph.l(); nc.f(); nc.g()) {
            b.k.c node = nc.a();
            Object parentId = parentIds.get(node);
            b.k.c parent = parentId == null ? null : (b.k.c) byId.get(parentId);
            parents.put(node, parent);
            b(parent).add(node);
        }
    }

    /** True if the graph has all three grouping providers. */
    public static boolean a(ai graph) {
        return graph.c(c.b_3) != null && graph.c(c.c_2) != null && graph.c(c.e) != null;
    }

    /** True if the graph is not grouped. */
    public static boolean b(ai graph) {
        return !a(graph);
    }

    /** The root, the parent of every top-level node. */
    public b.k.c a() {
        return null;
    }

    /** The node's parent, or the root. */
    public b.k.c f(b.k.c node) {
        return (b.k.c) parents.get(node);
    }

    /** True if the node is a group node. */
    public boolean g(b.k.c node) {
        return groupFlags.getBool(node);
    }

    /** The node's children, in node order; empty for a leaf. */
    public b.k.B b(b.k.c node) {
        b.k.B list = (b.k.B) children.get(node);
        if (list == null) {
            list = new b.k.B();
            children.put(node, list);
        }
        return list;
    }

    /** All nodes below the node, every parent before its children. */
    public b.k.B a(b.k.c node) {
        b.k.B result = new b.k.B();
        collect(node, result);
        return result;
    }

    private void collect(b.k.c node, b.k.B result) {
        for (H cell = b(node).a(); cell != null; cell = cell.a()) {
            result.add(cell.b());
            collect((b.k.c) cell.b(), result);
        }
    }

    /** True if the edge starts or ends at a group node. */
    public boolean a(b.k.b_2 edge) {
        return g(edge.c_3()) || g(edge.e());
    }

    /** Drops the hierarchy. */
    public void d() {
        parents.clear();
        children.clear();
    }
}
