/*
 * Holds typed references to the seventeen views of the activity_save layout, plus two mutable
 * slots: a SaveViewModel and a BrushSettings named presenter. The constructor passes the
 * component, root and local field count to ViewDataBinding and stores the views, leaving both slots null.
 * inflate forwards to inflateInternal with DataBindingUtil.getDefaultComponent() as the component, and inflateInternal casts
 * what ViewDataBinding.inflateInternal returns for activity_save. getPresenter is the only getter and reads the field
 * directly.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.ad.view.AdContainerView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.IconTextView;

import app.capture.presenter.SaveViewModel;

import app.editor.settings.BrushSettings;

public abstract class ActivitySaveBinding extends ViewDataBinding {
    public final AdContainerView adContainer;
    public final RoundedImageView thumbnailView;
    /**
     * Not final and not set by the constructor, so it is null until something assigns it.
     */
    public SaveViewModel viewModel;
    /**
     * Same lifecycle as viewModel. getPresenter returns whatever is stored, including null if
     * nothing has assigned it.
     */
    public BrushSettings presenter;
    public final ArcProgress progressView;
    public final TextView dateView;
    public final TextView titleView;
    public final IconTextView shareButton;
    public final TextView nameView;
    public final IconTextView deleteButton;
    public final ConstraintLayout contentLayout;
    public final Flow flow;
    public final TextView labelView;
    public final TextView infoView;
    public final TextView subtitleView;
    public final TextView sizeView;
    public final RecyclerView recyclerView;
    public final FrameLayout contentFrame;
    public final Toolbar toolbar;

    public ActivitySaveBinding(Object _bindingComponent, View view, int localFieldCount, AdContainerView adContainer,
            ArcProgress progressView, TextView dateView, TextView titleView, RoundedImageView thumbnailView,
            FrameLayout contentFrame, RecyclerView recyclerView, TextView nameView, TextView labelView,
            IconTextView shareButton, IconTextView deleteButton, Flow flow, ConstraintLayout contentLayout,
            TextView infoView, TextView subtitleView, TextView sizeView, Toolbar toolbar) {
        // Parameters arrive in a different order from the fields. thumbnailView is the fifth
        // argument but is assigned last, so an implementation must match this signature exactly.
        super(_bindingComponent, view, localFieldCount);
        this.adContainer = adContainer;
        this.progressView = progressView;
        this.dateView = dateView;
        this.titleView = titleView;
        this.shareButton = shareButton;
        this.nameView = nameView;
        this.deleteButton = deleteButton;
        this.contentLayout = contentLayout;
        this.flow = flow;
        this.labelView = labelView;
        this.infoView = infoView;
        this.subtitleView = subtitleView;
        this.sizeView = sizeView;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
        this.toolbar = toolbar;
        this.thumbnailView = thumbnailView;
    }

    @Deprecated
    public static ActivitySaveBinding inflateInternal(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot, Object component) {
        return (ActivitySaveBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_save, root, attachToRoot, component);
    }

    public static ActivitySaveBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ActivitySaveBinding.inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public BrushSettings getPresenter() {
        return this.presenter;
    }

    /**
     * Abstract, so what storing a presenter triggers is up to each implementation. getPresenter
     * does not go through it.
     */
    public abstract void setPresenter(BrushSettings presenter);

    public abstract void setViewModel(SaveViewModel viewModel);
}
