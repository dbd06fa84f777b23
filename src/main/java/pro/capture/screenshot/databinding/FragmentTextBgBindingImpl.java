/*
 * Drives the text background panel, a BubbleSeekBar and a ColorPickLayout, from two ObservableInt
 * fields of TextSettings and routes their events to TextBgPresenter. The value bound as color
 * comes from lineSpacing and the value bound as opacity comes from letterSpacing. Setters and
 * observable callbacks OR bits into mDirtyFlags: 0x1 color field, 0x2 opacity field, 0x4 view
 * model, 0x8 presenter and 0x10 full refresh. executeBindings snapshots and clears these bits,
 * re-reads only the values whose bits are set, re-registers the observed fields and applies each
 * group of view updates under its own mask.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.TextBgPresenter;

import app.editor.settings.TextSettings;

public class FragmentTextBgBindingImpl extends FragmentTextBgBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // listeners
    public FragmentTextBgBindingImpl.ClickHandler mListener;
    // views
    public final LinearLayout rootLayout;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    public final BubbleSeekBar seekBar;
    public final ColorPickLayout colorPicker;

    public FragmentTextBgBindingImpl(DataBindingComponent root, View view) {
        // Three slots: root, seek bar and color picker, read by index in the next constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 3, sIncludes, sViewsWithIds));
    }

    public FragmentTextBgBindingImpl(DataBindingComponent root, View view, Object[] bindings) {
        // The 2 reserves two observable registrations, indexes 0 and 1, which executeBindings
        // fills with the color and opacity fields.
        super(root, view, 2);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.seekBar = (BubbleSeekBar) bindings[1];
        this.seekBar.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[2];
        this.colorPicker.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls inside every mask in executeBindings, so a full refresh reapplies all
            // views, including the palette that only this bit loads.
            mDirtyFlags = 0x10L;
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
        // Id 22 selects the view model and id 10 the presenter. Other ids leave state untouched
        // and return false.
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setPresenter((TextBgPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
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

    public void setPresenter(TextBgPresenter Presenter) {
        this.presenter = Presenter;
        synchronized (this) {
            // Bit 0x8 reattaches the presenter as the root click target and as the seek bar and
            // picker listener.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateRegistration: 0 for the field read as color, 1
        // for the field read as opacity.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelColor((ObservableInt) object, fieldId);
            case 1:
                return onChangeViewModelOpacity((ObservableInt) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelColor(ObservableInt ViewModelColor, int fieldId) {
        // Only fieldId 0 sets the color bit 0x1 and returns true; any other id is ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelOpacity(ObservableInt ViewModelOpacity, int fieldId) {
        // Only fieldId 0 sets the opacity bit 0x2 and returns true; any other id is ignored.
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
            // Snapshot and clear happen under the lock, so bits set while the bind runs survive
            // for the next pass.
            mDirtyFlags = 0;
        }
        final TextSettings viewModel = this.viewModel;
        final TextBgPresenter presenter = this.presenter;
        int viewModelColor = 0;
        boolean viewModelColorNotEqual0 = false;
        int seekBarColor = 0;
        int viewModelOpacity = 0;

        // 0x1f covers every bit that can change one of the values read below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x15 means the color field, the view model or a full refresh changed.
            if ((dirtyFlags & 0x15L) != 0) {

                    ObservableInt viewModelColorField = null;
                    if (viewModel != null) {
                        // A null view model leaves the field null and the color at its default of
                        // 0.
                        viewModelColorField = viewModel.lineSpacing;
                    }
                    // Registration index 0 ties this field to case 0 of onFieldChange. Registering
                    // again on each pass keeps the observed field in step with the current view
                    // model.
                    updateRegistration(0, viewModelColorField);
                    if (viewModelColorField != null) {
                        viewModelColor = viewModelColorField.get();
                    }

                    // Zero counts as no background color. For example, 0 disables the seek bar and
                    // tints it color_grey_6c, while any nonzero color enables it and tints it
                    // checkedAccent.
                    viewModelColorNotEqual0 = (viewModelColor) != (0);
                if ((dirtyFlags & 0x15L) != 0) {
                    if (viewModelColorNotEqual0) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    seekBarColor = viewModelColorNotEqual0 ? ViewDataBinding.getColorFromResource(seekBar, R.color.checkedAccent) : ViewDataBinding.getColorFromResource(seekBar, R.color.color_grey_6c);
            }
            // 0x16 means the opacity field, the view model or a full refresh changed. The value is
            // read from letterSpacing and stays 0 when the view model or field is null.
            if ((dirtyFlags & 0x16L) != 0) {

                    ObservableInt viewModelOpacityField = null;
                    if (viewModel != null) {
                        viewModelOpacityField = viewModel.letterSpacing;
                    }
                    updateRegistration(1, viewModelOpacityField);
                    if (viewModelOpacityField != null) {
                        viewModelOpacity = viewModelOpacityField.get();
                    }
            }
        }
        // 0x18 means the presenter changed or a full refresh was requested.
        if ((dirtyFlags & 0x18L) != 0) {

            FragmentTextBgBindingImpl.ClickHandler presenterOnClickAndroidViewViewOnClickListener = null;
            if (presenter != null) {
                if (mListener == null) {
                    mListener = new FragmentTextBgBindingImpl.ClickHandler();
                }
                // One ClickHandler is reused across rebinds. A null presenter yields a null
                // listener, which clears the root's click listener.
                presenterOnClickAndroidViewViewOnClickListener = mListener.bind(presenter);
            }

            this.rootLayout.setOnClickListener(presenterOnClickAndroidViewViewOnClickListener);
            // The presenter itself also serves as the seek bar and color picker listener and is
            // passed as is, even when null.
            this.seekBar.setOnProgressChangedListener(presenter);
            this.colorPicker.setColorResetClickListener(presenter);
            this.colorPicker.setColorPickedListener(presenter);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // Enabled state and both tints follow the nonzero test above, while the picker shows
            // the raw color value.
            this.seekBar.setEnabled(viewModelColorNotEqual0);
            this.seekBar.setSecondTrackColor(seekBarColor);
            this.seekBar.setThumbColor(seekBarColor);
            this.colorPicker.setSelectedColor(viewModelColor);
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // The same int drives both the seek bar progress and the picker's selected alpha.
            this.seekBar.setProgress(viewModelOpacity);
            this.colorPicker.setSelectedAlpha(viewModelOpacity);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The palette is loaded only on a full refresh, never on a value change.
            this.colorPicker.setColorRes(R.array.color_palettes);
        }
    }

    // forwards clicks to the presenter
    public static class ClickHandler implements View.OnClickListener {
        public TextBgPresenter listener;

        public ClickHandler bind(TextBgPresenter listener) {
            this.listener = listener;
            // Returns null for a null presenter, so no handler without a target gets installed.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Passes the clicked view on to the presenter.
            listener.onClick(arg0);
        }
    }
}
