/*
 * Supplies one object on demand through get(), which takes no arguments.
 */
package app.layout.spi;

public interface ValueSupplier {
	Object get();
}
