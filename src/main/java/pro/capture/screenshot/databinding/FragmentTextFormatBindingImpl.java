/*
 * Binds the text-format panel to a TextSettings view model and a TextStylePresenter. Four
 * observable fields of the view model are watched in local slots 0 to 3: strokeEnabled drives the
 * underline check, alignment drives the three alignment checks, wrap drives the bold check and
 * allCaps drives the italic check. Setters and observable callbacks only set bits and request a
 * rebind. executeBindings takes and clears the bits under the lock and updates only the views
 * those bits select, and one shared ClickListener forwards clicks from all seven views to the
 * presenter.
 */
package pro.capture.screenshot.databinding;

import android.text.Layout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.TextStylePresenter;
import app.editor.settings.TextSettings;

public class FragmentTextFormatBindingImpl extends FragmentTextFormatBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_IDS = null;
    public FragmentTextFormatBindingImpl.ClickListener clickListener;
    // Bits: 1 underline, 2 alignment, 4 bold, 8 italic, 16 view model, 32 listener, 64 full rebind.
    public long dirtyFlags;
    public final LinearLayout container;

    public FragmentTextFormatBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven views are collected: the root container at index 0 and the six icons at indices 1
        // to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }

    public FragmentTextFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 2 goes to alignCenter and index 1 to alignStart, so the array order differs from
        // the parameter order there, while the other four line up; four local field slots are
        // reserved for the observed fields.
        super(bindingComponent, root, 4, (CheckedIconImageView) bindings[2], (CheckedIconImageView) bindings[1],
                (CheckedIconImageView) bindings[3], (CheckedIconImageView) bindings[4],
                (CheckedIconImageView) bindings[5], (CheckedIconImageView) bindings[6]);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.alignCenter.setTag(null);
        this.alignStart.setTag(null);
        this.alignEnd.setTag(null);
        this.bold.setTag(null);
        this.italic.setTag(null);
        this.underline.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start value with only bit 64, which is in every mask
        // executeBindings tests, so the first pass sets every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                // Any set bit counts as pending.
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (22 == variableId) {
            this.setViewModel((TextSettings) variable);
            return true;
        }
        if (10 == variableId) {
            this.setListener((TextStylePresenter) variable);
            return true;
        }
        // Unknown ids return false to tell the caller the layout has no such variable.
        return false;
    }

    public void setViewModel(@Nullable TextSettings viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 16 is in masks 81, 82, 84 and 88 but not in 96, so a new view model re-reads all
            // four fields without touching the click listeners.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setListener(@Nullable TextStylePresenter listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 32 is only in mask 96, so a new presenter rewires the listeners and leaves the
            // check states alone.
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings: 0 is underline, 1
        // alignment, 2 bold and 3 italic.
        switch (localFieldId) {
            case 0:
                return this.onChangeUnderline((ObservableBoolean) object, fieldId);
            case 1:
                return this.onChangeAlignment((ObservableField) object, fieldId);
            case 2:
                return this.onChangeBold((ObservableBoolean) object, fieldId);
            case 3:
                return this.onChangeItalic((ObservableBoolean) object, fieldId);
            default:
                return false;
        }
    }

    public final boolean onChangeUnderline(ObservableBoolean underline, int fieldId) {
        // Only fieldId 0 sets the bit; any other id is not handled and triggers no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeAlignment(ObservableField<Layout.Alignment> alignment, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeBold(ObservableBoolean bold, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeItalic(ObservableBoolean italic, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            // Copying and clearing under the lock means changes that arrive while views are being
            // updated set fresh bits for the next pass.
            this.dirtyFlags = 0L;
        }
        TextSettings viewModel = this.viewModel;
        TextStylePresenter listener = this.listener;
        FragmentTextFormatBindingImpl.ClickListener onClick = null;
        boolean alignEndChecked;
        boolean boldChecked;
        boolean underlineChecked;
        boolean italicChecked;
        boolean alignCenterChecked;
        boolean alignStartChecked;
        // Mask 95 covers every bit except the listener bit, so a listener-only pass skips reading
        // the view model.
        if ((flags & 95L) != 0L) {
            if ((flags & 81L) != 0L) {
                ObservableBoolean strokeEnabled;
                if (viewModel != null) {
                    strokeEnabled = viewModel.strokeEnabled;
                } else {
                    strokeEnabled = null;
                }
                // Registering slot 0 again on each pass moves the observer to the current view
                // model's field; a null view model passes null and drops the old observer.
                this.updateRegistration(0, strokeEnabled);
                if (strokeEnabled != null) {
                    underlineChecked = strokeEnabled.get();
                } else {
                    underlineChecked = false;
                }
            } else {
                underlineChecked = false;
            }

            if ((flags & 82L) != 0L) {
                ObservableField<Layout.Alignment> alignmentField;
                if (viewModel != null) {
                    alignmentField = viewModel.alignment;
                } else {
                    alignmentField = null;
                }
                this.updateRegistration(1, alignmentField);
                Layout.Alignment alignment;
                if (alignmentField != null) {
                    alignment = alignmentField.get();
                } else {
                    alignment = null;
                }
                // At most one of the three checks can be true; a null alignment, whether from a
                // null view model or an empty field, leaves all three unchecked, and
                // ALIGN_OPPOSITE checks only alignEnd.
                alignCenterChecked = alignment == Layout.Alignment.ALIGN_CENTER;
                alignEndChecked = alignment == Layout.Alignment.ALIGN_OPPOSITE;
                alignStartChecked = alignment == Layout.Alignment.ALIGN_NORMAL;
            } else {
                alignCenterChecked = false;
                alignEndChecked = false;
                alignStartChecked = false;
            }

            if ((flags & 84L) != 0L) {
                ObservableBoolean wrap;
                if (viewModel != null) {
                    wrap = viewModel.wrap;
                } else {
                    wrap = null;
                }
                this.updateRegistration(2, wrap);
                if (wrap != null) {
                    boldChecked = wrap.get();
                } else {
                    boldChecked = false;
                }
            } else {
                boldChecked = false;
            }

            if ((flags & 88L) != 0L) {
                ObservableBoolean allCaps;
                if (viewModel != null) {
                    allCaps = viewModel.allCaps;
                } else {
                    allCaps = null;
                }
                this.updateRegistration(3, allCaps);
                if (allCaps != null) {
                    italicChecked = allCaps.get();
                } else {
                    italicChecked = false;
                }
            } else {
                italicChecked = false;
            }
        } else {
            // These defaults are never applied, because each setChecked block below is guarded by
            // the same mask that skipped the read.
            alignCenterChecked = false;
            alignStartChecked = false;
            italicChecked = false;
            boldChecked = false;
            alignEndChecked = false;
            underlineChecked = false;
        }

        long listenerFlags = flags & 96L;
        // The handler is created once and reused; a null presenter leaves onClick null, so the
        // views lose their listener.
        if (listenerFlags != 0L && listener != null) {
            FragmentTextFormatBindingImpl.ClickListener handler = this.clickListener;
            if (handler == null) {
                handler = new FragmentTextFormatBindingImpl.ClickListener();
                this.clickListener = handler;
            }
            onClick = handler.setListener(listener);
        }

        if (listenerFlags != 0L) {
            // The same listener goes on all seven views, so the presenter has to tell the clicked
            // view apart by the view it receives.
            this.container.setOnClickListener(onClick);
            this.alignCenter.setOnClickListener(onClick);
            this.alignStart.setOnClickListener(onClick);
            this.alignEnd.setOnClickListener(onClick);
            this.bold.setOnClickListener(onClick);
            this.italic.setOnClickListener(onClick);
            this.underline.setOnClickListener(onClick);
        }

        // Example: a change to the alignment field sets bit 2, and 2 & 82 = 2 runs only this
        // block, because 2 & 81, 2 & 84 and 2 & 88 are all 0.
        if ((flags & 82L) != 0L) {
            this.alignCenter.setChecked(alignCenterChecked);
            this.alignStart.setChecked(alignStartChecked);
            this.alignEnd.setChecked(alignEndChecked);
        }

        if ((flags & 84L) != 0L) {
            this.bold.setChecked(boldChecked);
        }

        if ((flags & 88L) != 0L) {
            this.italic.setChecked(italicChecked);
        }

        if ((flags & 81L) != 0L) {
            this.underline.setChecked(underlineChecked);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        public TextStylePresenter listener;

        public ClickListener() {
        }

        public FragmentTextFormatBindingImpl.ClickListener setListener(TextStylePresenter listener) {
            this.listener = listener;
            // A null presenter yields null, so the views end up with no click listener rather than
            // one with nothing to call.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards to the presenter given by the last setListener call.
            this.listener.onClick(view);
        }
    }
}
