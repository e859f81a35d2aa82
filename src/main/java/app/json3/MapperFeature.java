package app.json3;

/**
 * Feature flag with a default state and a bit mask.
 */
public interface MapperFeature {
    /**
     * Whether the feature belongs to the default set built by collectFeatureDefaults.
     */
    public boolean enabledByDefault();
    /**
     * The bits that belong to this feature in an int feature set.
     */
    public int getMask();
}
