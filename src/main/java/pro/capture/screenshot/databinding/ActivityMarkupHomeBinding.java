/*
 * Holds typed references to the views of the activity_markup_home layout, plus one FuncViewModel
 * slot. A concrete subclass resolves the views and passes them in. The constructor hands the
 * component, root view and local field count to ViewDataBinding, then stores each view. inflate forwards to
 * inflateInternal with DataBindingUtil.getDefaultComponent() as the component. inflateInternal casts whatever ViewDataBinding.inflateInternal returns for
 * activity_markup_home to this type. setViewModel is abstract, so the subclass decides what
 * storing a model does.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import viewbinding.FuncViewModel;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityMarkupHomeBinding extends ViewDataBinding {
    public final View cameraView;
    public final View collageView;
    public final View emptyView;
    public final View mapView;
    public final FrameLayout giftView;
    public final View splitView;
    public final LinearLayout heroRow;
    public final AdContainerView nativeAdContainer;
    public final LinearLayout proCard;
    public final FrameLayout recentBox;
    public final ChipGroup recentChips;
    public final LinearLayout recentEmptyView;
    public final Chip filterAllChip;
    public final Chip filterImageChip;
    public final Chip filterPdfChip;
    public final RecyclerView recentRecycler;
    public final View webView;
    public final FrameLayout rootFrame;
    public final Toolbar toolbar;
    /**
     * Not final and not assigned by the constructor, so it is null until setViewModel stores a
     * model.
     */
    public FuncViewModel viewModel;

    public ActivityMarkupHomeBinding(Object _bindingComponent, View view, int localFieldCount, FrameLayout giftView,
            View cameraView, View collageView, View emptyView, LinearLayout heroRow, View mapView,
            AdContainerView nativeAdContainer, LinearLayout proCard, FrameLayout recentBox, ChipGroup recentChips,
            LinearLayout recentEmptyView, Chip filterAllChip, Chip filterImageChip, Chip filterPdfChip, RecyclerView recentRecycler,
            View splitView, View webView, FrameLayout rootFrame, Toolbar toolbar) {
        // The views are assigned in parameter order, which differs from the field declaration
        // order. giftView comes first here but is declared fifth, so a subclass must follow this
        // signature, not the field list.
        super(_bindingComponent, view, localFieldCount);
        this.giftView = giftView;
        this.cameraView = cameraView;
        this.collageView = collageView;
        this.emptyView = emptyView;
        this.heroRow = heroRow;
        this.mapView = mapView;
        this.nativeAdContainer = nativeAdContainer;
        this.proCard = proCard;
        this.recentBox = recentBox;
        this.recentChips = recentChips;
        this.recentEmptyView = recentEmptyView;
        this.filterAllChip = filterAllChip;
        this.filterImageChip = filterImageChip;
        this.filterPdfChip = filterPdfChip;
        this.recentRecycler = recentRecycler;
        this.splitView = splitView;
        this.webView = webView;
        this.rootFrame = rootFrame;
        this.toolbar = toolbar;
    }

    @Deprecated
    public static ActivityMarkupHomeBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        // The cast assumes ViewDataBinding.inflateInternal yields an ActivityMarkupHomeBinding for this layout; any other
        // type fails with ClassCastException.
        return (ActivityMarkupHomeBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_markup_home, root, attachToRoot, component);
    }

    public static ActivityMarkupHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The component is always DataBindingUtil.getDefaultComponent(), so callers of this entry point never choose one.
        return ActivityMarkupHomeBinding.inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(FuncViewModel viewModel);
}
