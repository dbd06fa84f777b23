/*
 * Binds a text-color panel, made of a container, a BubbleSeekBar and a ColorPickLayout, to a
 * TextSettings view model and a TextColorPresenter. Setters and observable callbacks only set bits
 * in dirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose bits are set. The color value is read from
 * viewModel.lineSpacing and the alpha from viewModel.letterSpacing, watched in local field slots 0
 * and 1 so that onFieldChange can tell which one changed.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.TextColorPresenter;
import app.editor.settings.TextSettings;

public class FragmentTextColorBindingImpl extends FragmentTextColorBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    public static final SparseIntArray VIEW_IDS = null;
    public FragmentTextColorBindingImpl.ClickListener clickListener;
    // Bits: 1 color, 2 alpha, 4 view model, 8 presenter, 16 full rebind.
    public long dirtyFlags;
    public final ColorPickLayout colorPicker;
    public final LinearLayout container;
    public final BubbleSeekBar seekBar;

    public FragmentTextColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects three views into an array at indices 0 to 2, and the other
        // constructor unpacks them in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }

    public FragmentTextColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local field slots are reserved, matching the updateRegistration calls for slots 0
        // and 1 in executeBindings.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.seekBar = (BubbleSeekBar) bindings[1];
        this.seekBar.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[2];
        this.colorPicker.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the -1 start value with only the full-rebind bit, so the first
        // executeBindings runs every branch, including the palette set on the color picker.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one left by an observable change after the
            // last pass.
            if (this.dirtyFlags == 0L) {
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
            this.setColorListener((TextColorPresenter) variable);
            return true;
        }
        // Unknown ids return false so the caller knows this layout has no such variable.
        return false;
    }

    public void setViewModel(@Nullable TextSettings viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 4 is in masks 21 and 22 but not in 24, so a new view model refreshes color and
            // alpha and leaves the listeners as they are.
            this.dirtyFlags |= 4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setColorListener(@Nullable TextColorPresenter presenter) {
        this.presenter = presenter;
        synchronized (this) {
            // Bit 8 falls only in mask 24, so a new presenter rewires the listeners without
            // reading the view model again.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds the observable read as the color and slot 1 the one read as the alpha; any
        // other slot is reported as not handled.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            return this.onAlphaChanged((ObservableInt) object, fieldId);
        }
        return this.onColorChanged((ObservableInt) object, fieldId);
    }

    private boolean onColorChanged(ObservableInt color, int fieldId) {
        // Only fieldId 0 marks the bit; other ids are reported as not handled and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    private boolean onAlphaChanged(ObservableInt alpha, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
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
            // Flags are copied and zeroed inside the lock, so changes that arrive while views
            // update set fresh bits for the next pass instead of being lost.
            this.dirtyFlags = 0L;
        }
        TextSettings viewModel = this.viewModel;
        TextColorPresenter presenter = this.presenter;
        FragmentTextColorBindingImpl.ClickListener onClick = null;
        int alpha = 0;
        int color;
        boolean colorSet;
        // Mask 23 covers color, alpha, view model and full rebind; with none of them set, both
        // values keep their defaults and are never written to views.
        if ((flags & 23L) != 0L) {
            if ((flags & 21L) != 0L) {
                ObservableInt lineSpacing;
                if (viewModel != null) {
                    lineSpacing = viewModel.lineSpacing;
                } else {
                    lineSpacing = null;
                }
                // Registering slot 0 again on each pass moves the observer to the current view
                // model's field; a null view model passes null and drops the old observer.
                this.updateRegistration(0, lineSpacing);
                if (lineSpacing != null) {
                    color = lineSpacing.get();
                } else {
                    color = 0;
                }
                // A color of 0, which is also the result when there is no view model, disables the
                // seek bar; any other value, such as 0xFF336699, enables it.
                colorSet = color != 0;
            } else {
                color = 0;
                colorSet = false;
            }
            if ((flags & 22L) != 0L) {
                ObservableInt letterSpacing;
                if (viewModel != null) {
                    letterSpacing = viewModel.letterSpacing;
                } else {
                    letterSpacing = null;
                }
                this.updateRegistration(1, letterSpacing);
                if (letterSpacing != null) {
                    // alpha stays 0 when it is not read, but it is only applied under the same
                    // mask 22, so that default never reaches the views on a color-only pass.
                    alpha = letterSpacing.get();
                }
            }
        } else {
            color = 0;
            colorSet = false;
        }
        long listenerFlags = flags & 24L;
        if (listenerFlags != 0L && presenter != null) {
            FragmentTextColorBindingImpl.ClickListener listener = this.clickListener;
            // One ClickListener is created lazily and reused; only its presenter is swapped.
            if (listener == null) {
                listener = new FragmentTextColorBindingImpl.ClickListener();
                this.clickListener = listener;
            }
            onClick = listener.setListener(presenter);
        }

        // This runs on a presenter change or a full rebind even when presenter is null, so the
        // views then get null listeners.
        if (listenerFlags != 0L) {
            this.container.setOnClickListener(onClick);
            this.seekBar.setOnProgressChangedListener(presenter);
            this.colorPicker.setColorPickedListener(presenter);
        }

        if ((flags & 21L) != 0L) {
            this.seekBar.setEnabled(colorSet);
            // Example: flags 1 after the color observable fires gives 1 & 21 = 1, so only these
            // two calls run, while 1 & 22 = 0 leaves the seek bar progress alone.
            this.colorPicker.setSelectedColor(color);
        }

        if ((flags & 22L) != 0L) {
            this.seekBar.setProgress(alpha);
            this.colorPicker.setSelectedAlpha(alpha);
        }

        if ((flags & 16L) != 0L) {
            // The palette comes from a resource array and is set only when bit 16 is set, which
            // happens after invalidateAll.
            this.colorPicker.setColorRes(R.array.color_palettes);
        }
    }

    public static class ClickListener implements View.OnClickListener {
        public TextColorPresenter listener;

        public ClickListener() {
        }

        public FragmentTextColorBindingImpl.ClickListener setListener(TextColorPresenter listener) {
            this.listener = listener;
            // Returning null for a null presenter lets executeBindings clear the click listener
            // instead of installing one with nothing to call.
            return listener == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Forwards the clicked view to the presenter stored by the last setListener call.
            this.listener.onClick(view);
        }
    }
}
