package app.layout.stage;

/**
 * The default stage of a layouter.
 */
public class GraphConfigurator extends app.graph.LayoutStage implements app.layout.LayoutStage {
}
