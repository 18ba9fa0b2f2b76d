package app.layout.force;

/**
 * A part of the force-directed layout that adds its steps and processors to the settings.
 */
public class LayoutFeature {

    /**
     * Records this feature as configured on the settings, then calls configureLayers.
     */
    public void configure(LayoutSettings settings) {
        settings.features.add(getClass());
        configureLayers(settings);
    }

    /**
     * Hook for the layers a feature needs; does nothing here.
     */
    protected void configureLayers(LayoutSettings settings) {
    }

    /**
     * Creates and configures the given feature class unless the settings already have it.
     */
    protected void addStage(LayoutSettings settings, Class stage) {
        if (settings.features.contains(stage)) {
            return;
        }
        try {
            ((LayoutFeature) stage.getDeclaredConstructor().newInstance()).configure(settings);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(stage.getName(), e);
        }
    }
}
