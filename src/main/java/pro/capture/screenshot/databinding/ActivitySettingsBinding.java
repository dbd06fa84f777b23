/*
 * Abstract binding for the settings layout that exposes its settings container and toolbar.
 * inflate supplies the default DataBindingComponent to inflateInternal, which inflates
 * R.layout.activity_settings through ViewDataBinding.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

public abstract class ActivitySettingsBinding extends ViewDataBinding
{

    /**
     * The subclass passes in views already resolved from its bindings array; localFieldCount is
     * the number of observables it may register.
     */
    public ActivitySettingsBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout settingsContainer, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.settingsContainer = settingsContainer;
        this.toolbar = toolbar;
    }

    public final FrameLayout settingsContainer;
    public final Toolbar toolbar;

    @Deprecated
    public static ActivitySettingsBinding inflateInternal(LayoutInflater inflater, ViewGroup container, boolean attachToParent, Object component) {
        // ViewDataBinding.inflateInternal is generic, so the return type is inferred as this
        // class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_settings, container, attachToParent, component);
    }
    public static ActivitySettingsBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return inflateInternal(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
    }

}
