/*
 * Declares the views of the main screen layout, including two toolbars, a bottom navigation view
 * and an EnableViewPager, along with a CropSettings view model and a SettingsPresenter handler.
 * Static factories inflate R.layout.activity_main into this type. The constructor only stores each
 * passed view in the field for its position, and the implementation decides which layout slot
 * feeds which parameter. No setters are declared here, so the variables are set through the
 * implementation or the public fields.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.EnableViewPager;

import app.capture.presenter.SettingsPresenter;

import app.editor.settings.CropSettings;

public abstract class ActivityMainBinding extends ViewDataBinding {

    public final Toolbar cabToolbar;
    public final FrameLayout giftView;
    public final BottomNavigationViewEx mainBottom;
    public final FrameLayout mainTopBar;
    public final EnableViewPager viewPager;
    public final AppCompatImageView premiumPromo;
    public final FrameLayout premiumView;
    public final Toolbar toolbar;

    public CropSettings viewModel;
    public SettingsPresenter handler;

    public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Toolbar cabToolbar
        , FrameLayout giftView
        , BottomNavigationViewEx mainBottom
        , FrameLayout mainTopBar
        , EnableViewPager viewPager
        , AppCompatImageView premiumPromo
        , FrameLayout premiumView
        , Toolbar toolbar
    ) {
        // _localFieldCount goes unchanged to ViewDataBinding. The implementation passes 0 because it registers
        // no observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.cabToolbar = cabToolbar;
        this.giftView = giftView;
        this.mainBottom = mainBottom;
        this.mainTopBar = mainTopBar;
        this.viewPager = viewPager;
        this.premiumPromo = premiumPromo;
        this.premiumView = premiumView;
        this.toolbar = toolbar;
    }

    @Deprecated
    public static ActivityMainBinding inflateWithComponent(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot
        , Object bindingComponent) {
        // The cast throws ClassCastException if inflateInternal returns a non-null object that is not an
        // ActivityMainBinding.
        return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater
        , ViewGroup root
        , boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
