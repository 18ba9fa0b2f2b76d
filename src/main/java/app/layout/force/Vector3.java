/*
 * Read-only three-dimensional vector offering dot product, length, distances and subtraction into
 * an accumulator.
 */
package app.layout.force;

public interface Vector3 {

  double dot(Vector3 right);

  double length();

  ForceAccumulator subtractInto(Vector3 right, ForceAccumulator result);

  double distance(Vector3 previousPos);

  double distanceSquared(Vector3 right);

  boolean isZero();

  double getX();

  double getY();

  double getZ();

}
