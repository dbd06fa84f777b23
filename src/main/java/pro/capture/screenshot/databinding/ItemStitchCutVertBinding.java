/*
 * Declares the binding for a vertical stitch cut row: it holds the StitchCutItem and the
 * StitchEditPresenter used as click listener, plus four buttons, and its static inflate methods
 * build it from R.layout.item_stitch_cut_vert.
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

public abstract class ItemStitchCutVertBinding extends ViewDataBinding {

    /**
     * Assigned through the subclass's setItem and setHandler, which mark dirty bits alongside.
     */
    public CountingStitch mItem;
    public StitchEditPresenter mHandler;

    public final IconicsImageView buttonOne;
    public final IconicsImageView buttonTwo;
    public final AppCompatImageView buttonThree;
    public final IconicsImageView buttonFour;

    /**
     * Only button three is an AppCompatImageView; the subclass takes all four from fixed slots of
     * its bindings array.
     */
    public ItemStitchCutVertBinding(Object _bindingComponent, View _root, int _localFieldCount, IconicsImageView buttonOne, IconicsImageView buttonTwo, AppCompatImageView buttonThree, IconicsImageView buttonFour) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
    }

    public static ItemStitchCutVertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemStitchCutVertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ItemStitchCutVertBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_stitch_cut_vert, root, attachToRoot, bindingComponent);
    }
}
