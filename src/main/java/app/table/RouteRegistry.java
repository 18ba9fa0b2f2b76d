package app.table;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Maps setting names to PathSettings built from component maps keyed by interface class.
 */
public final class RouteRegistry {
   Set names;
   private final PathSettings defaults;
   Map registry;
   private static final long seed = BitKey.combine(-8197150970697248358L, 7352865847680823979L, null).advance(204147390549704L);

   /**
    * Supplies the two components register requires; callers add the rest.
    */
   public Map createDefaultHandlers() {
      long bitKey = seed ^ 0x5489a75de5bbL;
      Map m = new HashMap();
      m.put(PathCalculator.class, new PathCalculatorImpl());
      m.put(BendHandler.class, new DefaultBendHandler());
      return m;
   }

   /**
    * Absent components stay null. Registering an existing name replaces its settings.
    */
   public void register(String name, Map m) {
      long bitKey = seed ^ 0x3875dcfdfb3bL;
      PathSettings s = new PathSettings(name);
      s.provider = (PathProvider)m.get(PathProvider.class);
      s.measure = (PathMeasure)m.get(PathMeasure.class);
      s.optimizer = (PathOptimizer)m.get(PathOptimizer.class);
      s.filter = (PathFilter)m.get(PathFilter.class);
      s.renderer = (PathRenderer)m.get(PathRenderer.class);
      s.bendHandler = (BendHandler)m.get(BendHandler.class);
      s.mapper = (PathMapper)m.get(PathMapper.class);
      s.cache = (PathCache)m.get(PathCache.class);
      s.checker = (PathChecker)m.get(PathChecker.class);
      s.label = (Label)m.get(Label.class);
      s.calculator = (PathCalculator)m.get(PathCalculator.class);
      s.handler = (PathHandler)m.get(PathHandler.class);
      s.drawer = (PathDrawer)m.get(PathDrawer.class);
      s.tracer = (PathTracer)m.get(PathTracer.class);
      s.validator = (PathValidator)m.get(PathValidator.class);
      s.resolver = (PathResolver)m.get(PathResolver.class);
      // Both a bend handler and a calculator are required; otherwise nothing is stored.
      if (s.bendHandler == null) {
         throw new IllegalArgumentException("Need BendHandler instance!");
      } else if (s.calculator == null) {
         throw new IllegalArgumentException("Need PathCalculator instance!");
      } else {
         this.registry.put(name, s);
      }
   }

   public Object lookup(String name, Class type) {
      long bitKey = seed ^ 0x760717d2cdb2L;
      PathSettings conf = (PathSettings)this.registry.get(name);
      // Matches the exact class only, so a subtype, an unlisted type or an unknown name gives
      // null.
      return conf == null ? null : (type == PathProvider.class ? conf.provider : (type == PathMeasure.class ? conf.measure : (type == PathOptimizer.class ? conf.optimizer : (type == PathFilter.class ? conf.filter : (type == PathRenderer.class ? conf.renderer : (type == BendHandler.class ? conf.bendHandler : (type == PathMapper.class ? conf.mapper : (type == PathCache.class ? conf.cache : (type == PathChecker.class ? conf.checker : (type == Label.class ? conf.label : (type == PathCalculator.class ? conf.calculator : (type == PathHandler.class ? conf.handler : (type == PathDrawer.class ? conf.drawer : (type == PathTracer.class ? conf.tracer : (type == PathValidator.class ? conf.validator : (type == PathResolver.class ? conf.resolver : null))))))))))))))));
   }

   PathSettings getDefaults() {
      return this.defaults;
   }

   public void attach(RoutingNode rn, String name) {
      PathSettings conf = (PathSettings)this.registry.get(name);
      if (conf == null) {
         throw new IllegalArgumentException();
      } else if (RoutingNode.getSettings(rn) != conf) {
         RoutingNode.setSettings(rn, conf);
         // The tracer is told before the node refreshes against the new settings.
         if (RoutingNode.getSettings(rn).tracer != null) {
            RoutingNode.getSettings(rn).tracer.onAttach(rn);
         }

         rn.refresh();
      }
   }

   public Set getNames() {
      return this.names;
   }

   public void remove(String name) {
      this.registry.remove(name);
   }

   private RouteRegistry() {
      long bitKey = seed ^ 0x6d79760c9583L;
      // Defaults hold only a calculator and a bend handler and are kept outside the registry map.
      this.defaults = new PathSettings("DEFAULT");
      this.defaults.calculator = new PathCalculatorImpl();
      this.defaults.bendHandler = new DefaultBendHandler();
      this.registry = new HashMap();
      // Live read-only view, so names follow later register and remove calls.
      this.names = Collections.unmodifiableSet(this.registry.keySet());
   }

   // Access constructor; the argument is unused
   RouteRegistry(RegistryLoader marker) {
      this();
   }
}
