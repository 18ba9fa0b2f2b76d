package b.k;

import app.graph.NodeList;

/**
 * Short name of a node list.
 */
public class B extends NodeList {
    public B() {
    }

    /** A list of the nodes the cursor yields. */
    public B(w cursor) {
        for (; cursor.f(); cursor.g()) {
            add(cursor.a());
        }
    }

    /** The first cell, or null. */
    public H a() {
        return firstCell();
    }

    /** The last cell, or null. */
    public H f() {
        return lastCell();
    }

    /** A cursor over the nodes. */
    public w d_3() {
        return nodes();
    }
}
