package app.layout.force;

/**
 * Per-edge record: the length the spring force aims at.
 */
public class EdgeRef {
    private double length;

    EdgeRef(double length) {
        this.length = length;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }
}
