/*
 * Declares the binding for a stitch cut row: it holds the StitchCutItem shown and the
 * StitchEditPresenter used as click listener, plus the row's four buttons, and its static inflate
 * methods build it from R.layout.item_stitch_cut.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.capture2.CountingStitch;

import app.capture.presenter.StitchEditPresenter;

public abstract class ItemStitchCutBinding extends ViewDataBinding {

    /**
     * Set through the subclass setters, which also mark the matching dirty bits and call n3.
     */
    public CountingStitch mItem;
    public StitchEditPresenter mHandler;

    public final IconicsImageView buttonOne;
    public final IconicsImageView buttonTwo;
    public final AppCompatImageView buttonThree;
    public final IconicsImageView buttonFour;

    /**
     * Button three is an AppCompatImageView and the rest are IconicsImageView; the subclass passes
     * each from a fixed slot of its bindings array.
     */
    public ItemStitchCutBinding(Object _bindingComponent, View _root, int _localFieldCount, IconicsImageView buttonOne, IconicsImageView buttonTwo, AppCompatImageView buttonThree, IconicsImageView buttonFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
    }

    public static ItemStitchCutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStitchCutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStitchCutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stitch_cut, root, attachToRoot, bindingComponent);
    }
}
