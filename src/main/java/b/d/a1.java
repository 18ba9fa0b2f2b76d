package b.d;

import app.util.LookupBase;

/**
 * Constant data providers.
 */
public class a1 {
    /** A provider that gives the value for every key. */
    public static b.k.M a(final Object value) {
        return new LookupBase() {
            public Object get(Object key) {
                return value;
            }
        };
    }
}
