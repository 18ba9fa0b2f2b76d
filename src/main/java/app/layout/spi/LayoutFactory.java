package app.layout.spi;

import b.i.X;
import b.i.bO;

/**
 * Creates the layout records for nodes, edges, groups and labels.
 */
public interface LayoutFactory {

	public h createNodeLayout(b.k.c node1);

	public D createEdgeLayout(b.k.b_2 edge);

	public ValueSupplier createGroupLayout(
			bO group);

	public E createLabelLayout(X label);
}
