package app.util;

/**
 * A scratch buffer made by a {@link Buffers} factory.
 */
public class Buffer {
    private final Buffers owner;

    Buffer(Buffers owner) {
        this.owner = owner;
    }

    /** Hands the buffer back to its factory. */
    public void release() {
        owner.recycle(this);
    }
}
