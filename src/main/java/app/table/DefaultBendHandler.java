package app.table;

/**
 * The default bend handler.
 */
class DefaultBendHandler implements BendHandler {
}
