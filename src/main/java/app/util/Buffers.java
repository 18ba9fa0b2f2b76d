package app.util;

import java.util.ArrayList;

/**
 * Makes scratch buffers; the pooled factory hands out released buffers again.
 */
public class Buffers {
    /** A factory that makes a new buffer every time. */
    public static final Buffers DEFAULT = new Buffers(false);

    private static final Buffers POOLED = new Buffers(true);

    private final boolean pooling;
    private final ArrayList free = new ArrayList();

    private Buffers(boolean pooling) {
        this.pooling = pooling;
    }

    /** The factory that reuses released buffers. */
    public static Buffers pooled() {
        return POOLED;
    }

    /** A buffer, a released one if the factory keeps them. */
    public synchronized Buffer create() {
        return free.isEmpty() ? new Buffer(this) : (Buffer) free.remove(free.size() - 1);
    }

    synchronized void recycle(Buffer buffer) {
        if (pooling) {
            free.add(buffer);
        }
    }
}
