/*
 * Creates layout records for nodes, edges and labels, and a value supplier for a layout group.
 */
package app.layout.spi;

import app.graph.Edge;
import app.graph.Node;

public interface LayoutFactory {

	public NodeLayoutRecord createNodeLayout(Node node);

	public EdgeLayoutRecord createEdgeLayout(Edge edge);

	public ValueSupplier createGroupLayout(
			LayoutGroup group);

	public LabelLayoutRecord createLabelLayout(LayoutLabel label);
}
