package app.table;

/**
 * The default path calculator.
 */
class PathCalculatorImpl implements PathCalculator {
}
