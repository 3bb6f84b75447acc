package s0;

/** A named feature switch with its default; MeasurementService.Config may override it. */
public final class FeatureFlags {
    public static final FeatureFlags triggerUris = new FeatureFlags("trigger_uris", true);

    public final String name;
    public final boolean defaultValue;

    public FeatureFlags(String name, boolean defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }
}
