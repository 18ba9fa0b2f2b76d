package app.layout.force;

/**
 * Interface for accumulators summing force contributions
 * on a single vertex.
 */
public interface ForceAccumulator extends Vector3 {

    /**
     * CompositeForce calls this before each sub-force.
     */
    void reset();

    void addVector(Vector3 aVector);

    void addScaled(Vector3 aVector, double scale);

    void addComponents(double x, double y, double z);

    void scale(double scale);

    void negate();

    void multiplyBy(double scale);

    /**
     * The setters overwrite one component, unlike the add methods. Forces that use them replace
     * anything already accumulated.
     */
    void setX(double x);

    void setY(double y);

    void setZ(double z);

    void setXYZ(double x, double y, double z);
}
