package app.table;

import java.awt.geom.GeneralPath;

/**
 * Renders a node's path, given its context, into a GeneralPath and sink.
 */
public interface PathDrawer {
   void draw(PathNode node, PathContext context, GeneralPath path, PathSink sink);
}
