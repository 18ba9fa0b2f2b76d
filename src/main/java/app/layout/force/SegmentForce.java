/*
 * Force from a line segment on nodes lying beside it, on the positive side of its unit normal (dy,
 * -dx)/length, within distance. Nodes whose projection falls before the start or past the end are
 * left alone. When enabled, the push runs along the negative normal and distance is measured from
 * the node centre. When disabled, the push runs along the positive normal and distance is measured
 * from the node's edge.
 */
package app.layout.force;

public class SegmentForce extends ToggleableForce {
    protected Vector3 startNode;
    protected Vector3 endNode;
    protected double length;
    protected double dx, dy;
    protected double normalX, normalY;

    protected double distance;

    /**
     * Direction, length and unit normal are computed once here and reused in every computeForce
     * call.
     */
    public void setSegment(Vector3 start, Vector3 end) {
        this.startNode = start;
        this.endNode = end;
        dx = end.getX() - start.getX();
        dy = end.getY() - start.getY();
        length = Math.sqrt(dx * dx + dy * dy);
        normalX = dy / length;
        normalY = -dx / length;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public SegmentForce(Vector3 startNode, Vector3 endNode, double distance) {
        this(startNode, endNode, distance, true);
    }

    protected SegmentForce(Vector3 startNode, Vector3 endNode,
            double distance, boolean enabled) {
        super(enabled);
        setSegment(startNode, endNode);

        this.distance = distance;
    }

    public Vector3 computeForce(
        Node node,
        VertexState state,
        ForceAccumulator contribution) {
        Vector3 p = node.getPosition();
        double dxp = p.getX() - startNode.getX();
        double dyp = p.getY() - startNode.getY();

        // Signed distance from the line along the normal; for example, segment (0,0)-(0,10) has
        // normal (1,0), so a node at (3,5) gives 3.
        double dweird = (dxp * dy - dyp * dx) / length;

        if (!enabled) {
            dweird = dweird - node.getRadius();
        }

        // Nodes on the negative side or at the line get nothing, and so do nodes beyond distance.
        if (dweird > distance || dweird <= 0.001) {
            return contribution;
        }

        // test if (x|y) is between
        // foreach segment:

        // endNode
        //            |---|--|
        // node O     |   O  O
        //            | / /
        //            |/ /
        //            /  /
        //           /  /
        //          /  /
        //         |  /
        //         |-/
        // startNode

        if (((p.getX() - endNode.getX()) * normalY - (p.getY() - endNode.getY()) * normalX < 0)
            ||
            ((p.getX() - startNode.getX()) * normalY - (p.getY() - startNode.getY()) * normalX
            > 0))
            return contribution;

        // The force grows linearly as the node nears the line; in the example with distance 6, the
        // strength is 0.5 and the enabled force is (-0.5, 0).
        double strength = 1 - (dweird / distance);
        double forceX = normalX * strength;
        double forceY = normalY * strength;

        contribution.setX(enabled ? -forceX : forceX);
        contribution.setY(enabled ? -forceY : forceY);
        contribution.setZ(0);

        return contribution;
    }
}
