package app.table;

final class ArcSegment extends PathSegment {
   final double sweep;
   final double radius;
   final boolean clockwise;

   public ArcSegment(double bend, double radius, double sweep, boolean clockwise) {
      // Passes null to the base; radius, sweep and clockwise describe the arc.
      super(bend, null);
      this.radius = radius;
      this.sweep = sweep;
      this.clockwise = clockwise;
   }
}
