package app.layout.force;

/**
 * Integer powers for the force laws.
 */
final class Powers {
    private Powers() {
    }

    /**
     * Returns base raised to the given exponent.
     */
    static double pow(double base, int exponent) {
        double result = 1;
        for (int i = Math.abs(exponent); i > 0; i--) {
            result *= base;
        }
        return exponent < 0 ? 1 / result : result;
    }

    /**
     * Same as pow.
     */
    static double raise(double base, int exponent) {
        return pow(base, exponent);
    }
}
