/*
 * Package-private class that declares no fields, constructors or methods.
 */
package app.layout.force;

class LayoutPlaceholder {
}
