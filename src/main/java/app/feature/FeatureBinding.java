package app.feature;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Ties a feature class to the listener interfaces that ServiceLocator resolves to it.
 */
public final class FeatureBinding {
    public final List<? extends Class<? extends Feature>> interfaces;
    public final Class<? extends Feature> featureClass;
    public final Class<? extends LifecycleOwner> ownerClass;

    public FeatureBinding(List<? extends Class<? extends Feature>> interfaces, Class<? extends Feature> featureClass, Class<? extends LifecycleOwner> ownerClass) {
        this.interfaces = interfaces;
        this.featureClass = featureClass;
        this.ownerClass = ownerClass;
    }
}
