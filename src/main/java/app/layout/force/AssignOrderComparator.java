/*
 * Orders layout nodes through Comparisons.compare, by y coordinate when built with assignRows and
 * by x otherwise; arguments that are not Node fail the cast.
 */
package app.layout.force;

import app.util.Comparisons;
import java.util.Comparator;

class AssignOrderComparator implements Comparator {
   private final boolean assignRows;
   private final ColumnAxis axis;

   AssignOrderComparator(ColumnAxis axis, boolean assignRows) {
      this.axis = axis;
      this.assignRows = assignRows;
   }

   public int compare(Object first, Object second) {
      Node firstNode = (Node)first;
      Node secondNode = (Node)second;
      return this.assignRows?Comparisons.compare(firstNode.getY(), secondNode.getY()):Comparisons.compare(firstNode.getX(), secondNode.getX());
   }
}
