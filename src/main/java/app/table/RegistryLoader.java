package app.table;

/**
 * Marker type of the constructor through which RoutingNode makes the single RouteRegistry.
 */
final class RegistryLoader {
}
