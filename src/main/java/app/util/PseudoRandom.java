package app.util;

import java.util.Random;

/**
 * The random source of the layouters; a seeded one repeats its sequence.
 */
public class PseudoRandom extends Random {
    public PseudoRandom() {
    }

    public PseudoRandom(long seed) {
        super(seed);
    }
}
