package app.table;

import java.awt.geom.Line2D;

/**
 * One part of a path after a bend; a straight part has a line, others describe themselves.
 */
class PathSegment {
   final double bend;
   final Line2D line;

   PathSegment(double bend, Line2D line) {
      this.bend = bend;
      this.line = line;
   }
}
