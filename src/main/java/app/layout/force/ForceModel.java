package app.layout.force;

import app.graph.Node;

/**
 * A node's span along one axis, start and end, and its grid cell index on that axis.
 */
interface ForceModel {

  double getStart(app.graph.Node node);

  double getEnd(app.graph.Node node);

  int getCellIndex(app.graph.Node node);

}
