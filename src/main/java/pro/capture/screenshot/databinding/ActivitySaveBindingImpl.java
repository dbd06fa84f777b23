/*
 * Connects the save screen's layout to a BrushSettings presenter and a SaveViewModel, and
 * recomputes view state only for the inputs that changed. Setters and observable callbacks set
 * bits in the shared dirtyFlags field under a lock and request a rebind. executeBindings then
 * takes a snapshot of the bits and clears them. It reads presenter.brushWidth, and
 * presenter.opacity only when the width is at least 110, and pushes visibility, alpha,
 * share-button text and icon, and click listeners to the views. A single reusable ClickHandler
 * forwards clicks from nine views to the view model.
 */
package pro.capture.screenshot.databinding;

import android.view.View;

import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.capture.presenter.SaveViewModel;

import app.editor.settings.BrushSettings;

public class ActivitySaveBindingImpl extends pro.capture.screenshot.databinding.ActivitySaveBinding {

    /**
     * Null because the layout has no included sub-layouts; sViewsWithIds places five id-only views
     * in slots 14 to 18 of the 19-slot bindings array.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.toolbar, 14);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.save_image, 15);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.save_path_hint, 16);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.save_share_flow, 17);
        sViewsWithIds.put(com.melmevan.markup.annotable.R.id.save_ad_container, 18);
    }
    // views
    public final android.widget.LinearLayout rootLayout;
    /**
     * Taken from slot 4 of the bindings array; the base class does not hold it, so this subclass
     * keeps its own field.
     */
    public final pro.capture.screenshot.widget.IconTextView saveIconView;
    // listeners
    public pro.capture.screenshot.databinding.ActivitySaveBindingImpl.ClickHandler clickHandler;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll runs.
     */
    public long dirtyFlags = -1;

    public ActivitySaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks the view tree once and fills 19 slots, using tags for bound views and
        // sViewsWithIds for the rest; the resulting array feeds the second constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    public ActivitySaveBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can track: local ids 0 (opacity)
        // and 1 (brushWidth), as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.bravolia.module.ad.view.AdContainerView) bindings[18]
            , (com.github.lzyzsd.circleprogress.ArcProgress) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[15]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (pro.capture.screenshot.widget.IconTextView) bindings[6]
            , (pro.capture.screenshot.widget.IconTextView) bindings[7]
            , (androidx.constraintlayout.helper.widget.Flow) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[14]
            );
        // Bound views carry binding tags that mapBindings uses to find them; clearing the tags
        // afterwards leaves the views untagged.
        this.contentFrame.setTag(null);
        this.contentLayout.setTag(null);
        this.dateView.setTag(null);
        this.deleteButton.setTag(null);
        this.infoView.setTag(null);
        this.labelView.setTag(null);
        this.nameView.setTag(null);
        this.progressView.setTag(null);
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.saveIconView = (pro.capture.screenshot.widget.IconTextView) bindings[4];
        this.saveIconView.setTag(null);
        this.shareButton.setTag(null);
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bits with 0x10; that bit lies in
            // every mask executeBindings tests (0x17, 0x16, 0x18), so the next pass refreshes
            // everything.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // The ids match those passed to notifyPropertyChanged in the two setters; a value of the
        // wrong type fails its cast with ClassCastException, and any other id returns false.
        if (22 == variableId) {
            setPresenter((BrushSettings) variable);
        }
        else if (10 == variableId) {
            setViewModel((SaveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(BrushSettings Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x4 makes the next pass re-read brushWidth from the new presenter, and
            // updateRegistration then moves the listener to the new presenter's ObservableInt.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setViewModel(SaveViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids given to updateRegistration: 0 for opacity, 1 for
        // brushWidth; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangePresenterOpacity((ObservableInt) object, fieldId);
            case 1 :
                return onChangePresenterBrushWidth((ObservableInt) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePresenterBrushWidth(ObservableInt PresenterBrushWidth, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePresenterOpacity(ObservableInt PresenterOpacity, int fieldId) {
        // 0 is BR._all
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // This local shadows the field. The extra high bits ORed in below exist only in this copy
        // and choose which opacity branch runs.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock means that a setter running during this pass sets fresh bits
            // for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        BrushSettings presenter = this.presenter;
        SaveViewModel viewModel = this.viewModel;
        ObservableInt presenterOpacity = null;
        boolean progressHidden = true;
        float contentLayoutAlpha = 0f;
        boolean brushWidthAtLeast110;
        boolean brushWidthIs101;
        int saveIconViewVisibility;
        String shareButtonIcon;
        String shareButtonText;

        // 0x17 covers opacity, brushWidth, presenter and invalidateAll; a null presenter or width
        // is treated as width 0.
        if ((dirtyFlags & 0x17L) != 0) {
            ObservableInt presenterBrushWidth = null;
            if (presenter != null) {
                presenterBrushWidth = presenter.brushWidth;
            }
            updateRegistration(1, presenterBrushWidth);
            int brushWidthValue;
            if (presenterBrushWidth != null) {
                brushWidthValue = presenterBrushWidth.get();
            } else {
                brushWidthValue = 0;
            }
            brushWidthAtLeast110 = brushWidthValue >= 110;
            if ((dirtyFlags & 0x16L) != 0) {
                dirtyFlags |= brushWidthAtLeast110 ? 0x40400L : 0x20200L;
            }
            if ((dirtyFlags & 0x17L) != 0) {
                if (brushWidthAtLeast110) {
                    // Bit 0x1010000 is the only path into the opacity block below, so opacity is
                    // read and observed only when the width is at least 110; width 50 sets
                    // 0x808000 and leaves opacity unread.
                    dirtyFlags |= 0x1010000L;
                } else {
                    dirtyFlags |= 0x808000L;
                }
            }
            long presenterDirty = dirtyFlags & 0x16L;
            if (presenterDirty != 0) {
                // For example, width 120 gives alpha 1.0, and width 50 gives 0.3.
                contentLayoutAlpha = brushWidthAtLeast110 ? 1.0f : 0.3f;
            }
            if (presenterDirty != 0) {
                brushWidthIs101 = brushWidthValue == 101;
                boolean brushWidthIs111 = brushWidthValue == 111;
                if (presenterDirty != 0) {
                    dirtyFlags |= brushWidthIs101 ? 0x400000L : 0x200000L;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    dirtyFlags |= brushWidthIs111 ? 0x4100L : 0x2080L;
                }
                // Width 101 shows the save icon. Width 111 switches the share button to the
                // gmd_done icon and the "saved" text, and any other width gets
                // gmd_vertical_align_bottom and action_save.
                saveIconViewVisibility = brushWidthIs101 ? View.VISIBLE : View.GONE;
                shareButtonIcon = shareButton.getResources().getString(brushWidthIs111
                        ? com.melmevan.markup.annotable.R.string.gmd_done
                        : com.melmevan.markup.annotable.R.string.gmd_vertical_align_bottom);
                shareButtonText = shareButton.getResources().getString(brushWidthIs111
                        ? com.melmevan.markup.annotable.R.string.saved
                        : com.melmevan.markup.annotable.R.string.action_save);
            } else {
                // These defaults are never applied, because the views are written only under the
                // same 0x16 mask.
                saveIconViewVisibility = 0;
                brushWidthIs101 = false;
                shareButtonText = null;
                shareButtonIcon = null;
            }
        } else {
            brushWidthAtLeast110 = false;
            saveIconViewVisibility = 0;
            brushWidthIs101 = false;
            shareButtonText = null;
            shareButtonIcon = null;
        }

        ClickHandler viewModelOnClick;
        // Needs 0x8 or 0x10 and a non-null view model. When the view model is null, every listener
        // below is set to null, which removes click handling.
        if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
            ClickHandler handler = this.clickHandler;
            if (handler == null) {
                handler = new ClickHandler();
                this.clickHandler = handler;
            }
            viewModelOnClick = handler.bind(viewModel);
        } else {
            viewModelOnClick = null;
        }

        boolean opacityAtMost1;
        boolean opacityAbove1;
        if ((dirtyFlags & 0x1010000L) != 0) {
            if (presenter != null) {
                presenterOpacity = presenter.opacity;
            }
            updateRegistration(0, presenterOpacity);
            int opacityValue;
            if (presenterOpacity != null) {
                opacityValue = presenterOpacity.get();
            } else {
                opacityValue = 0;
            }
            // Each result also needs its own marker bit; both bits are set together here, so
            // opacity 1 shows the content frame and opacity 5 shows the recycler view.
            opacityAtMost1 = (dirtyFlags & 0x10000L) != 0 && opacityValue <= 1;
            opacityAbove1 = (dirtyFlags & 0x1000000L) != 0 && opacityValue > 1;
        } else {
            opacityAbove1 = false;
            opacityAtMost1 = false;
        }

        long progressDirty = dirtyFlags & 0x16L;
        int progressViewVisibility;
        if (progressDirty != 0) {
            // progressHidden starts true, so widths of 110 and above hide the progress view. Below
            // 110 it is hidden only at exactly 101; width 50, for example, shows it.
            if (!brushWidthAtLeast110) {
                progressHidden = brushWidthIs101;
            }
            if (progressDirty != 0) {
                dirtyFlags |= progressHidden ? 0x100000L : 0x80000L;
            }
            progressViewVisibility = progressHidden ? View.GONE : View.VISIBLE;
        } else {
            progressViewVisibility = 0;
        }

        long listDirty = dirtyFlags & 0x17L;
        int contentFrameVisibility;
        int recyclerViewVisibility;
        if (listDirty != 0) {
            // Below width 110 both opacity results are forced false, which hides both the content
            // frame and the recycler view.
            if (!brushWidthAtLeast110) {
                opacityAtMost1 = false;
            }
            if (!brushWidthAtLeast110) {
                opacityAbove1 = false;
            }
            if (listDirty != 0) {
                dirtyFlags |= opacityAtMost1 ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x17L) != 0) {
                dirtyFlags |= opacityAbove1 ? 0x1000L : 0x800L;
            }
            contentFrameVisibility = opacityAtMost1 ? View.VISIBLE : View.GONE;
            recyclerViewVisibility = opacityAbove1 ? View.VISIBLE : View.GONE;
        } else {
            recyclerViewVisibility = 0;
            contentFrameVisibility = 0;
        }

        if ((dirtyFlags & 0x16L) != 0) {
            this.saveIconView.setVisibility(saveIconViewVisibility);
            this.progressView.setVisibility(progressViewVisibility);
            TextViewBindingAdapter.setText(this.shareButton, shareButtonText);
            this.shareButton.setDrawableTop(shareButtonIcon);
            // View.setAlpha needs API level 11 or higher, so older builds skip the alpha change.
            if (getBuildSdkInt() >= 11) {
                this.contentLayout.setAlpha(contentLayoutAlpha);
            }
        }
        // The same handler object is set on all nine views; clicks reach the view model that was
        // last bound.
        if ((dirtyFlags & 0x18L) != 0) {
            this.titleView.setOnClickListener(viewModelOnClick);
            this.subtitleView.setOnClickListener(viewModelOnClick);
            this.contentFrame.setOnClickListener(viewModelOnClick);
            this.sizeView.setOnClickListener(viewModelOnClick);
            this.shareButton.setOnClickListener(viewModelOnClick);
            this.deleteButton.setOnClickListener(viewModelOnClick);
            this.nameView.setOnClickListener(viewModelOnClick);
            this.dateView.setOnClickListener(viewModelOnClick);
            this.infoView.setOnClickListener(viewModelOnClick);
        }
        if ((dirtyFlags & 0x17L) != 0) {
            this.contentFrame.setVisibility(contentFrameVisibility);
            this.recyclerView.setVisibility(recyclerViewVisibility);
        }
    }

    // Forwards clicks to the bound view model
    public static class ClickHandler implements View.OnClickListener {
        public SaveViewModel value;

        public ClickHandler bind(SaveViewModel value) {
            this.value = value;
            if (value == null) {
                return null;
            }
            return this;
        }

        @Override
        public void onClick(View view) {
            // Reads value at click time; it is never null here because a handler whose bind got
            // null is not attached.
            this.value.onClick(view);
        }
    }
    /* flag mapping
        flag 0 (0x1L): presenter.opacity
        flag 1 (0x2L): presenter.brushWidth
        flag 2 (0x4L): presenter
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
