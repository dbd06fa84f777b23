/*
 * Drives the text border panel. It dims the color and none selectors while the fill style is NONE,
 * feeds the item list and the selected id to the style selector, and routes clicks to
 * TextBorderPresenter. The dirty bits are 0x1 for the textSize field, 0x2 for the fillStyle field,
 * 0x4 view model, 0x8 presenter, 0x10 items and 0x20 full refresh. executeBindings snapshots and
 * clears the bits, recomputes only the affected values and applies each view group under its own
 * mask. It re-registers the observed fields as indexes 0 and 1, so their changes come back through
 * onFieldChange.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.capture.border.TextBorderSpec;

import pro.capture.screenshot.widget.CheckedIconImageView;
import pro.capture.screenshot.widget.HorizontalSelectView;

import model.TextBorderItem;

import app.capture.presenter.TextBorderPresenter;

import app.editor.settings.TextSettings;

public class FragmentTextBorderBindingImpl extends FragmentTextBorderBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public FragmentTextBorderBindingImpl.ClickHandler mListener;
    // views
    public final FlexboxLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentTextBorderBindingImpl(DataBindingComponent root, View view) {
        // Four slots: root flexbox at 0, none selector at 1, color selector at 2 and style
        // selector at 3.
        this(root, view, ViewDataBinding.mapBindings(root, view, 4, sIncludes, sViewsWithIds));
    }

    public FragmentTextBorderBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        // The 2 reserves observable registrations 0 and 1, used for textSize and fillStyle.
        super(root, view, 2
            , (CheckedIconImageView) bindings[2]
            , (HorizontalSelectView) bindings[3]
            , (CheckedIconImageView) bindings[1]
            );
        this.rootLayout = (FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorSelector.setTag(null);
        this.styleSelector.setTag(null);
        this.noneSelector.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 lies in every mask in executeBindings, so a full refresh reapplies every view.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 22, 10 and 6 select the view model, presenter and items setters. Other ids return
        // false.
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setPresenter((TextBorderPresenter) variable);
        } else if (6 == variableId) {
            setItems((List<TextBorderItem>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItems(List<TextBorderItem> Items) {
        this.items = Items;
        synchronized (this) {
            // Bit 0x10 on its own matches only the 0x30 mask, so only styleSelector.setItems runs
            // again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 makes executeBindings re-read both observed fields from the new view model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setPresenter(TextBorderPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x8 rebinds the click handler and the style selector's presenter.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The cases match the registration indexes used in executeBindings: 0 for textSize and 1
        // for fillStyle.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelColor((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelStyle((ObservableField<TextBorderSpec.BorderType>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelColor(ObservableInt ViewModelColor, int fieldId) {
        // Only fieldId 0 sets bit 0x1 and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelStyle(ObservableField<TextBorderSpec.BorderType> ViewModelStyle, int fieldId) {
        // Only fieldId 0 sets bit 0x2 and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear happen under the lock, so bits set during the bind are kept for
            // the next pass.
            mDirtyFlags = 0;
        }
        final TextSettings viewModel = this.viewModel;
        final TextBorderPresenter presenter = this.presenter;
        final List<TextBorderItem> items = this.items;
        boolean viewModelStyleEqualStyleNone = false;
        float selectorAlpha = 0;
        int viewModelColor = 0;
        TextBorderSpec.BorderType viewModelStyleGetValue = null;
        // It stays null unless a 0x28 bit is set, and both of its uses are guarded by that same
        // mask.
        FragmentTextBorderBindingImpl.ClickHandler presenterOnClickAndroidViewViewOnClickListener = null;

        // 0x27 covers every change that affects the two observed values.
        if ((dirtyFlags & 0x27L) != 0) {


            if ((dirtyFlags & 0x25L) != 0) {

                    ObservableInt viewModelColorField = null;
                    if (viewModel != null) {
                        // textSize supplies the int used as the style selector's selected id; it
                        // is 0 when the view model or field is null.
                        viewModelColorField = viewModel.textSize;
                    }
                    // Registration index 0 links this field to case 0 of onFieldChange.
                    updateRegistration(0, viewModelColorField);
                    if (viewModelColorField != null) {
                        viewModelColor = viewModelColorField.get();
                    }
            }
            if ((dirtyFlags & 0x26L) != 0) {

                    ObservableField<TextBorderSpec.BorderType> viewModelStyle = null;
                    if (viewModel != null) {
                        viewModelStyle = viewModel.fillStyle;
                    }
                    // Registration index 1 links this field to case 1 of onFieldChange.
                    updateRegistration(1, viewModelStyle);
                    if (viewModelStyle != null) {
                        viewModelStyleGetValue = viewModelStyle.get();
                    }

                    // A null view model or null style does not equal NONE. For example, a missing
                    // view model keeps alpha at 1.0, and only NONE yields 0.3.
                    viewModelStyleEqualStyleNone = (viewModelStyleGetValue) == (TextBorderSpec.BorderType.NONE);
                if ((dirtyFlags & 0x26L) != 0) {
                    if (viewModelStyleEqualStyleNone) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // dim the selectors while no border style is chosen
                    selectorAlpha = viewModelStyleEqualStyleNone ? 0.3f : 1.0f;
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            if (presenter != null) {
                // One handler is kept in mListener and rebound to each presenter. With a null
                // presenter the local value stays null and both selectors lose their click
                // listener.
                presenterOnClickAndroidViewViewOnClickListener = mListener;
                if (presenterOnClickAndroidViewViewOnClickListener == null) {
                    presenterOnClickAndroidViewViewOnClickListener = new FragmentTextBorderBindingImpl.ClickHandler();
                    mListener = presenterOnClickAndroidViewViewOnClickListener;
                }
                presenterOnClickAndroidViewViewOnClickListener = presenterOnClickAndroidViewViewOnClickListener.bind(presenter);
            }
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // View.setAlpha exists from API 11, so older runtimes skip the dimming.
            if(ViewDataBinding.getBuildSdkInt() >= 11) {
                this.colorSelector.setAlpha(selectorAlpha);
                this.noneSelector.setAlpha(selectorAlpha);
            }
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.colorSelector.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            // The style selector receives the presenter object directly, null included.
            this.styleSelector.setPresenter(presenter);
            this.noneSelector.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The list is passed as stored; it is null when no items were set.
            this.styleSelector.setItems(items);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The value read from textSize becomes the style selector's selected id.
            this.styleSelector.setSelectedId(viewModelColor);
        }
    }

    // forwards clicks to the presenter
    public static class ClickHandler implements View.OnClickListener {
        public TextBorderPresenter listener;

        public ClickHandler bind(TextBorderPresenter listener) {
            this.listener = listener;
            // Returns null for a null presenter, so callers install no listener instead of an
            // empty handler.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the presenter.
            listener.onClick(arg0);
        }
    }
}
