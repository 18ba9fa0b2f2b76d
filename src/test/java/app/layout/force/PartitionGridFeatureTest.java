package app.layout.force;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.graph.Node;
import app.layout.LayoutGraph;
import app.layout.grid.GraphData;
import app.layout.grid.LayoutSpan;
import app.layout.grid.RowSpan;
import app.layout.grid.XSpan;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PartitionGridFeatureTest {

	/** Four 20x20 nodes, started in the wrong cells of a 2x2 grid, end inside their own. */
	@Test
	void nodesStayInTheirCellsAndSpansAreWrittenBack() {
		LayoutGraph g = new LayoutGraph();
		GraphData grid = new GraphData();
		XSpan[] cols = {new XSpan(0, 60, 5, 5), new XSpan(1, 60, 5, 5)};
		RowSpan[] rows = {new RowSpan(0, 60, 5, 5), new RowSpan(1, 60, 5, 5)};
		for (int i = 0; i < 2; i++) {
			grid.getColumns().add(cols[i]);
			grid.getRows().add(rows[i]);
		}
		Node[] n = new Node[4];
		for (int i = 0; i < 4; i++) {
			n[i] = g.createNode();
			g.setSize(n[i], 20, 20);
			g.setLocation(n[i], 150 - 50 * i, 100 - 30 * i);
			grid.setCell(n[i], cols[i % 2], rows[i / 2]);
		}
		g.createEdge(n[0], n[3]);
		grid.register(g);
		Layouter layouter = new Layouter();
		new PartitionGridFeature().configure(layouter);
		// No pass cap: the run has to end by its own rule, well before 1000 passes.
		layouter.setFilter(new ThresholdCalculator());
		layouter.addModifier((state, nodes) -> assertTrue(state.getPass() < 100, "pass " + state.getPass()));
		layouter.doLayout(g);

		assertEquals(4, g.nodeCount());
		for (int i = 0; i < 4; i++) {
			inside(cols[i % 2], g.getX(n[i]));
			inside(rows[i / 2], g.getY(n[i]));
		}
		assertEquals(cols[0].getStart() + cols[0].getSize(), cols[1].getStart(), 1e-9);
		assertEquals(rows[0].getStart() + rows[0].getSize(), rows[1].getStart(), 1e-9);
	}

	/**
	 * ColumnAxis puts crossed column bounds back in order, at least one span length apart, and
	 * keeps a bound past a fixed node before it.
	 */
	@Test
	void columnAxisOrdersBoundsWithinFixedLimits() {
		assertEquals(List.of(0.0, 100.0, 200.0), order(null));
		NodeRef fixed = new NodeRef(new LayoutGraph().createNode());
		fixed.position.setX(130);
		fixed.setRadius(10);
		fixed.setFixed(true);
		assertEquals(List.of(0.0, 140.0, 240.0), order(fixed));
	}

	/** Bounds whose helpers stand at 0, 120 and 80, with spans of length 100 and no insets. */
	private static List order(NodeRef before1) {
		LayoutGraph g = new LayoutGraph();
		ForceLayout layout = new ForceLayout();
		ForceLayout.setXSpans(layout, new LayoutSpan[] {new XSpan(0, 100, 0, 0), new XSpan(1, 100, 0, 0)});
		ForceLayout.setYSpans(layout, new RowSpan[0]);
		double[] at = {0, 120, 80};
		XBound[] xb = new XBound[3];
		for (int i = 0; i < 3; i++) {
			NodeRef helper = new NodeRef(g.createNode());
			helper.restrictToX();
			helper.setOffset(at[i]);
			xb[i] = new XBound(helper, i, null, null, null);
			xb[i].setPosition(at[i]);
		}
		if (before1 != null) {
			xb[1].addPreceding(before1);
		}
		ForceLayout.setXBounds(layout, xb);
		NodeRef helper = new NodeRef(g.createNode());
		helper.restrictToY();
		NodeChain row = new NodeChain(helper, 0, null, null, null);
		row.setPosition(0);
		ForceLayout.setYBounds(layout, new NodeChain[] {row});
		layout.getVerticalAxis().apply(null, null);
		List result = new ArrayList();
		for (int i = 0; i < 3; i++) {
			assertEquals(xb[i].getPosition(), xb[i].info.getX());
			result.add(xb[i].getPosition());
		}
		return result;
	}

	/**
	 * At finish the last row grows to the lowest node plus the row's end inset, measured from the
	 * row's start: a node bottom at 170 in a row from 0 to 100 gives a size of 175.
	 */
	@Test
	void finishGrowsTheLastRowToTheNodesAndItsEndInset() {
		LayoutGraph g = new LayoutGraph();
		GraphData grid = new GraphData();
		XSpan col = new XSpan(0, 100, 5, 5);
		RowSpan row = new RowSpan(0, 100, 5, 5);
		grid.getColumns().add(col);
		grid.getRows().add(row);
		Node n = g.createNode();
		g.setSize(n, 20, 20);
		g.setLocation(n, 10, 150);
		grid.setCell(n, col, row);
		grid.register(g);
		ForceLayout layout = new ForceLayout();
		layout.getHorizontalSolver().onStart(g);
		LayoutGraph helpers = new LayoutGraph();
		XBound[] xb = new XBound[2];
		NodeChain[] yb = new NodeChain[2];
		for (int i = 0; i < 2; i++) {
			xb[i] = new XBound(new NodeRef(helpers.createNode()), i, null, null, null);
			xb[i].setPosition(100 * i);
			yb[i] = new NodeChain(new NodeRef(helpers.createNode()), i, null, null, null);
			yb[i].setPosition(100 * i);
		}
		ForceLayout.setXBounds(layout, xb);
		ForceLayout.setYBounds(layout, yb);
		layout.getHorizontalSolver().onFinish(g);
		assertEquals(0, row.getStart());
		assertEquals(175, row.getSize());
	}

	private static void inside(LayoutSpan span, double min) {
		assertTrue(span.getStart() <= min && min + 20 <= span.getStart() + span.getSize(),
				min + " in " + span.getStart() + "+" + span.getSize());
	}
}

