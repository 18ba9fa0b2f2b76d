package app.table;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.jupiter.api.Test;

class RouteRegistryTest {
   static final Class[] TYPES = {PathProvider.class, PathMeasure.class, PathOptimizer.class, PathFilter.class,
         PathRenderer.class, BendHandler.class, PathMapper.class, PathCache.class, PathChecker.class, Label.class,
         PathCalculator.class, PathHandler.class, PathDrawer.class, PathTracer.class, PathValidator.class,
         PathResolver.class};
   final RouteRegistry reg = RoutingNode.getRegistry();

   @Test
   void registerAndLookUpEveryComponent() {
      Map m = reg.createDefaultHandlers();
      for (Class t : TYPES) {
         m.putIfAbsent(t, Proxy.newProxyInstance(t.getClassLoader(), new Class[] {t}, (p, meth, a) -> null));
      }
      reg.register("all", m);
      for (Class t : TYPES) {
         assertSame(m.get(t), reg.lookup("all", t), t.getName());
      }
      assertInstanceOf(PathCalculatorImpl.class, reg.lookup("all", PathCalculator.class));
      assertInstanceOf(DefaultBendHandler.class, reg.lookup("all", BendHandler.class));
      // exact class only; unknown names give null
      assertNull(reg.lookup("all", PathCalculatorImpl.class));
      assertNull(reg.lookup("none", PathCalculator.class));
      reg.remove("all");
      assertNull(reg.lookup("all", PathCalculator.class));
   }

   @Test
   void attachTellsTracerOnceAndRefreshesNode() {
      List seen = new ArrayList();
      Map m = reg.createDefaultHandlers();
      m.put(PathTracer.class, (PathTracer)seen::add);
      reg.register("traced", m);
      RoutingNode rn = new RoutingNode();
      assertSame(reg.getDefaults().calculator, rn.calculator);
      reg.attach(rn, "traced");
      reg.attach(rn, "traced");
      assertEquals(List.of(rn), seen);
      assertSame(m.get(PathCalculator.class), rn.calculator);
      assertSame(m.get(BendHandler.class), rn.bendHandler);
      assertThrows(IllegalArgumentException.class, () -> reg.attach(rn, "none"));
      reg.remove("traced");
   }

   @Test
   void namesAreLiveAndReadOnly() {
      Set names = reg.getNames();
      reg.register("a", reg.createDefaultHandlers());
      assertTrue(names.contains("a"));
      assertThrows(UnsupportedOperationException.class, () -> names.remove("a"));
      reg.remove("a");
      assertFalse(names.contains("a"));
   }

   @Test
   void registerNeedsCalculatorAndBendHandler() {
      Map noCalc = reg.createDefaultHandlers();
      noCalc.remove(PathCalculator.class);
      Map noBend = reg.createDefaultHandlers();
      noBend.remove(BendHandler.class);
      assertEquals("Need PathCalculator instance!",
            assertThrows(IllegalArgumentException.class, () -> reg.register("bad", noCalc)).getMessage());
      assertEquals("Need BendHandler instance!",
            assertThrows(IllegalArgumentException.class, () -> reg.register("bad", noBend)).getMessage());
      assertFalse(reg.getNames().contains("bad"));
   }
}
