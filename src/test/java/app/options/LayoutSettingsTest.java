package app.options;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.layout.TransformLayout;
import org.junit.jupiter.api.Test;

class LayoutSettingsTest {
  private final LayoutSettings s = new LayoutSettings("test");

  @Test
  void numbersAreClampedIntoTheirRange() {
    s.addInt("i", 500, 5, 300);
    s.addDouble("d", 0.01, 0.1, 10.0);
    s.addDouble("free", -1e6);
    assertEquals(300, s.getInt("i"));
    assertEquals(0.1, s.getDouble("d"));
    assertEquals(-1e6, s.getDouble("free"));
    s.set("i", 2);
    s.set("d", 4.5);
    assertEquals(5, s.getInt("i"));
    assertEquals("4.5", s.getString("d"));
    assertThrows(IllegalArgumentException.class, () -> s.getInt("missing"));
  }

  @Test
  void enumIsSetByIndexOrByName() {
    String[] names = {"A", "B", "C"};
    s.addEnum("e", names, 7);
    assertEquals(2, s.getEnum("e"));
    s.set("e", 1);
    assertEquals("B", s.getString("e"));
    s.set("e", "A");
    assertEquals(0, s.getEnum("e"));
    assertThrows(IllegalArgumentException.class, () -> s.set("e", "D"));
  }

  @Test
  void groupsAreActiveOnlyWhileTheirOperationIsChosen() {
    LayoutSettings o = new TransformLayout().getOptions();
    assertEquals("MIRROR_ON_X-AXIS", o.getString("OPERATION"));
    assertFalse(o.isActive("SCALE_FACTOR"));
    assertFalse(o.isActive("ROTATION_ANGLE"));
    assertTrue(o.isActive("ACT_ON_SELECTION_ONLY"));
    o.set("OPERATION", "SCALE");
    assertTrue(o.isActive("SCALE_FACTOR"));
    assertTrue(o.isActive("SCALE_NODE_SIZE"));
    assertFalse(o.isActive("TRANSLATE_X"));
  }
}
