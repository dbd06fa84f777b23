package app.feature;

/**
 * A part that a FeatureBinding ties to the listener interfaces it implements. ModuleManager starts
 * it when the registries are loaded.
 */
public interface Feature {
    void start();

    void stop();
}
