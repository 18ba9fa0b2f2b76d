package app.util;

/**
 * A scratch buffer of doubles made by a {@link Buffers} factory.
 */
public class Buffer {
    private final Buffers owner;
    private double[] values = new double[0];

    Buffer(Buffers owner) {
        this.owner = owner;
    }

    /** Hands the buffer back to its factory. */
    public void release() {
        owner.recycle(this);
    }

    /** Makes room for size values, all 0. */
    public void clear(int size) {
        if (values.length < size) {
            values = new double[size];
        } else {
            java.util.Arrays.fill(values, 0, size, 0);
        }
    }

    public double get(int i) {
        return values[i];
    }

    public void add(int i, double value) {
        values[i] += value;
    }
}
