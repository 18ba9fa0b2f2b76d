package app.table;

/**
 * A seed key made of two words and an object; it gives plain deterministic numbers, nothing else.
 */
public final class BitKey {
    private final long state;

    private BitKey(long state) {
        this.state = state;
    }

    /** A key from two words and an object (null allowed). */
    public static BitKey combine(long first, long second, Object salt) {
        long hash = salt == null ? 0 : salt.hashCode();
        return new BitKey(mix(first ^ Long.rotateLeft(second, 32) ^ hash));
    }

    /** A number mixed from this key and the step. */
    public long advance(long step) {
        return mix(state + step * 0x9E3779B97F4A7C15L);
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }
}
