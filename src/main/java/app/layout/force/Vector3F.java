/*
 * Mutable three-dimensional vector of doubles that serves as a force accumulator. Its add, scale
 * and set methods change this instance in place, while subtractInto writes into a caller-supplied
 * result and returns it. Static helpers format a vector as text and compare two vectors within a
 * fixed tolerance.
 */
package app.layout.force;

import app.table.BitKey;

import java.text.NumberFormat;

public final class Vector3F implements ForceAccumulator {
  private double x;
  private double y;
  private double z;
  
  private static final boolean VERBOSE = false;
  private static final long KEY
          = BitKey.combine(-4461906079176251641L, -4673376505270710510L, null).advance(215140758669209L);

  public Vector3F() {
  }
  
  /**
   * Copies the three coordinates at construction time.
   */
  public Vector3F(Vector3 point) {
    this(point.getX(), point.getY(), point.getZ());
  }

  public Vector3F(double xArg, double yArg, double zArg) {
    setX(xArg);
    setY(yArg);
    setZ(zArg);
  }

  @Override
  public void reset() {
    x=0d;
    y=0d;
    z=0d;
  }

  @Override
  public double length() {
    return Math.sqrt(x * x + y * y + z * z);
  }

  /**
   * Computes this minus right, one component at a time. Each component is written only after that
   * same component has been read, so result may be this or right.
   */
  @Override
  public ForceAccumulator subtractInto(Vector3 right, ForceAccumulator result) {
    result.setX(x - right.getX());
    result.setY(y - right.getY());
    result.setZ(z - right.getZ());
    return result;
  }

  @Override
  public double distance(Vector3 point) {
    return Math.sqrt((x - point.getX())
            * (x - point.getX())
            + (y - point.getY())
            * (y - point.getY())
            + (z - point.getZ())
            * (z - point.getZ()));
  }

  /**
   * Skips the square root, which is enough when distances are only compared.
   */
  @Override
  public double distanceSquared(Vector3 point) {
    return (x - point.getX())
            * (x - point.getX())
            + (y - point.getY())
            * (y - point.getY())
            + (z - point.getZ())
            * (z - point.getZ());
  }

  @Override
  public void addVector(Vector3 vector) {
    // A null vector adds nothing; addScaled below has no such check.
    if (vector == null) {
      return;
    }
    x+= vector.getX();
    y+= vector.getY();
    z+= vector.getZ();
  }

  @Override
  public void addComponents(double dx, double dy, double dz) {
    x+= dx;
    y+= dy;
    z+= dz;
  }

  @Override
  public void addScaled(Vector3 vector, double scalar) {
    x+= vector.getX() * scalar;
    y+= vector.getY() * scalar;
    z+= vector.getZ() * scalar;
  }

  @Override
  public double dot(Vector3 point) {
    return x * point.getX() + y * point.getY() + z * point.getZ();
  }

  @Override
  public void scale(double factor) {
    x*= factor;
    y*= factor;
    z*= factor;
  }

  @Override
  public boolean isZero() {
    // The comparison is exact, so a very small nonzero component still counts as nonzero.
    return x == 0d && y == 0d && z == 0d;
  }

  @Override
  public void negate() {
    scale(-1);
  }

  // scales the vector to the given length; a zero vector stays unchanged
  @Override
  public void multiplyBy(double d) {
    // Example: (3, 4, 0) with d = 10 has length 5 and scale 2, giving (6, 8, 0). A negative d also
    // reverses the direction.
    double length = length();
    if (length == 0d) {
      return;
    }
    double scale = d / length;
    x*= scale;
    y*= scale;
    z*= scale;
  }

  @Override
  public double getX() {
    return x;
  }

  @Override
  public void setX(double x) {
    this.x = x;
  }

  @Override
  public double getY() {
    return y;
  }

  @Override
  public void setY(double y) {
    this.y = y;
  }

  @Override
  public double getZ() {
    return z;
  }

  @Override
  public void setZ(double z) {
    this.z = z;
  }

  @Override
  public void setXYZ(double x, double y, double z) {
    setX(x);
    setY(y);
    setZ(z);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("Point3F{");
    sb.append("x=").append(x);
    sb.append(", y=").append(y);
    sb.append(", z=").append(z);
    sb.append('}');
    return sb.toString();
  }
  
  public static String format(Vector3 point) {
    // Always prints two decimal places using the default locale's separators, so (1, 2.5, -0.5)
    // becomes "1.00 : 2.50 : -0.50" in an English locale.
    NumberFormat formatter = NumberFormat.getNumberInstance();
    formatter.setMaximumFractionDigits(2);
    formatter.setMinimumFractionDigits(2);
    StringBuffer sb = new StringBuffer();


    sb.append(formatter.format(point.getX())).append(" : ");
    sb.append(formatter.format(point.getY())).append(" : ");
    sb.append(formatter.format(point.getZ()));

    return sb.toString();
  }
  
  public boolean isNear(Vector3 point) {
    // Each axis is checked on its own against 1E-5, with the bound included, so the accepted
    // region is a small box around the point, not a sphere.
    double delta = 1E-5;
    if (Math.abs(point.getX() - x) > delta) {
      return false;
    }
    if (Math.abs(point.getY() - y) > delta) {
      return false;
    }
    return (Math.abs(point.getZ() - z) <= delta);
  }

  /**
   * Applies the same per-axis 1E-5 test as isNear, with both vectors passed in; swapping them
   * gives the same result.
   */
  public static boolean approxEquals(Vector3 left, Vector3 right) {
    double delta = 1E-5;
    if (Math.abs(right.getX() - left.getX()) > delta) {
      return false;
    }
    if (Math.abs(right.getY() - left.getY()) > delta) {
      return false;
    }
    if (Math.abs(right.getZ() - left.getZ()) > delta) {
      return false;
    }
    return true;
  }

}
