package app.table;

/**
 * A named set of path components; absent components are null.
 */
final class PathSettings {
   final String name;
   PathProvider provider;
   PathMeasure measure;
   PathOptimizer optimizer;
   PathFilter filter;
   PathRenderer renderer;
   BendHandler bendHandler;
   PathMapper mapper;
   PathCache cache;
   PathChecker checker;
   Label label;
   PathCalculator calculator;
   PathHandler handler;
   PathDrawer drawer;
   PathTracer tracer;
   PathValidator validator;
   PathResolver resolver;

   PathSettings(String name) {
      this.name = name;
   }
}
