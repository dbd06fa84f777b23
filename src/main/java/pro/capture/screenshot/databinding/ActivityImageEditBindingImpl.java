/*
 * Pushes the text-style state of a bound view model onto the two toolbar icons of the edit screen
 * and routes their clicks to an UndoRedoPresenter. Setters and field-change callbacks only OR bits
 * into dirtyFlags under the object lock. executeBindings later snapshots and clears those bits, then recomputes
 * only what the set bits touch: the underline flag drives leftIcon and the italic flag drives
 * rightIcon. Each icon gets a tint through setIconColor and a call to ViewBindingAdapter.setOnClick with the shared click
 * listener and its boolean. The fields are handed to A3 under local ids 0 and 1, which f3 maps
 * back to bits 0x1 and 0x2.
 */
package pro.capture.screenshot.databinding;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import adapter.IconBindingAdapters;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import pro.capture.screenshot.ImageFrameLayout;
import pro.capture.screenshot.widget.MosaicPreviewView;

import app.capture.presenter.UndoRedoPresenter;

import app.editor.settings.ObjectSettings;
import app.editor.settings.TextSettings;



/**
 * 编辑界面
 */
public class ActivityImageEditBindingImpl extends ActivityImageEditBinding {

    public static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    public static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        // Slots 4 to 11 come from these ids. Slots 1 to 3 (toolbar, right icon, left icon) and
        // slot 0 (the root) are also read by the constructor but have no entry here.
        VIEWS_WITH_IDS.put(R.id.edit_ad_layout, 4);
        VIEWS_WITH_IDS.put(R.id.edit_ad_container, 5);
        VIEWS_WITH_IDS.put(R.id.edit_view, 6);
        VIEWS_WITH_IDS.put(R.id.edit_state_view, 7);
        VIEWS_WITH_IDS.put(R.id.edit_tools_container, 8);
        VIEWS_WITH_IDS.put(R.id.edit_float_tools_container, 9);
        VIEWS_WITH_IDS.put(R.id.edit_unre_container, 10);
        VIEWS_WITH_IDS.put(R.id.edit_mosaic_preview, 11);
    }

    public ActivityImageEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 is one more than the highest slot the next constructor reads, 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityImageEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 matches the local field ids f3 handles: 0 for underline and 1 for italic.
        super(bindingComponent, root, 2
            , (AdContainerView) bindings[5]
            , (FrameLayout) bindings[4]
            , (FrameLayout) bindings[9]
            , (MosaicPreviewView) bindings[11]
            , (RelativeLayout) bindings[0]
            , (StateView) bindings[7]
            , (FrameLayout) bindings[8]
            , (FlexboxLayout) bindings[10]
            , (ImageFrameLayout) bindings[6]
            , (IconicsImageView) bindings[3]
            , (IconicsImageView) bindings[2]
            , (Toolbar) bindings[1]
            );
        this.rootLayout.setTag(null);
        this.leftIcon.setTag(null);
        this.rightIcon.setTag(null);
        // Only these four views have their tags cleared. The views found through VIEWS_WITH_IDS
        // keep theirs.
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nothing else sets 0x10, and every mask tested in executeBindings includes it, so the first executeBindings
                // recomputes both icons' tints and click wiring.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the underline field and 1 the italic field, matching the A3 calls in executeBindings.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((ObservableBoolean) object, fieldId);
            case 1 :
                return onFieldOneChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (22 == variableId) {
            setViewModel((ObjectSettings) variable);
        }
        else if (10 == variableId) {
            setHandler((UndoRedoPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandler(UndoRedoPresenter Handler) {
        this.handler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setViewModel(ObjectSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public final boolean onFieldZeroChanged(ObservableBoolean ModelUnderline, int fieldId) {
        // Only fieldId 0 sets the underline bit 0x1. Any other field id returns false and leaves
        // the flags unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }

    public final boolean onFieldOneChanged(ObservableBoolean ModelItalic, int fieldId) {
        // Same rule as onFieldZeroChanged, applied to the italic field and bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen in one locked block, so a bit that a setter ORs in after this
        // point stays in this.dirtyFlags for the next executeBindings instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TextSettings viewModel = this.viewModel;
        UndoRedoPresenter handler = this.handler;
        OnClickListenerImpl handlerOnClickListener = null;
        boolean viewModelUnderlineBoolean;
        boolean viewModelItalicBoolean;
        int viewModelItalicColor;
        int viewModelUnderlineColor;

        // 0x1f covers all five state bits. When none is set, the else branch gives every local a
        // value, and the later apply checks all fail anyway.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1d is underline, view model, handler and the full-update bit. The handler bit is
            // included because the left icon's click wiring below also needs
            // viewModelUnderlineBoolean.
            if ((dirtyFlags & 0x1dL) != 0) {
                ObservableBoolean viewModelUnderline;
                if (viewModel != null) {
                    viewModelUnderline = viewModel.underline;
                } else {
                    viewModelUnderline = null;
                }
                // Runs on every pass through this branch, and receives null when there is no view
                // model.
                updateRegistration(0, viewModelUnderline);

                if (viewModelUnderline != null) {
                    viewModelUnderlineBoolean = viewModelUnderline.get();
                } else {
                    viewModelUnderlineBoolean = false;
                }
                // 0x15 leaves out the handler bit because the tint depends only on the underline
                // value. Example: after setHandler alone, dirtyFlags is 0x8, so 0x1d matches but
                // 0x15 does not; the color stays 0 and setIconColor is skipped, while ViewBindingAdapter.setOnClick still
                // runs for leftIcon.
                if ((dirtyFlags & 0x15L) != 0) {
                    dirtyFlags |= viewModelUnderlineBoolean ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    // White when underline is on, grey otherwise. A null view model or a null
                    // field counts as off.
                    IconicsImageView icon = leftIcon;
                    viewModelUnderlineColor = viewModelUnderlineBoolean
                            ? ViewDataBinding.getColorFromResource(icon, R.color.color_white)
                            : ViewDataBinding.getColorFromResource(icon, R.color.color_grey_33);
                } else {
                    viewModelUnderlineColor = 0;
                }
            } else {
                viewModelUnderlineBoolean = false;
                viewModelUnderlineColor = 0;
            }
            // Mirrors the underline block for italic, using masks 0x1e and 0x16 and rightIcon
            // instead of leftIcon.
            if ((dirtyFlags & 0x1eL) != 0) {
                ObservableBoolean viewModelItalic;
                if (viewModel != null) {
                    viewModelItalic = viewModel.italic;
                } else {
                    viewModelItalic = null;
                }
                updateRegistration(1, viewModelItalic);

                if (viewModelItalic != null) {
                    viewModelItalicBoolean = viewModelItalic.get();
                } else {
                    viewModelItalicBoolean = false;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    dirtyFlags |= viewModelItalicBoolean ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    IconicsImageView icon = rightIcon;
                    viewModelItalicColor = viewModelItalicBoolean
                            ? ViewDataBinding.getColorFromResource(icon, R.color.color_white)
                            : ViewDataBinding.getColorFromResource(icon, R.color.color_grey_33);
                } else {
                    viewModelItalicColor = 0;
                }
            } else {
                viewModelItalicBoolean = false;
                viewModelItalicColor = 0;
            }
            // One listener object is kept in onClickListener and reused across passes. Without a
            // handler, handlerOnClickListener stays null, and ViewBindingAdapter.setOnClick receives that null for both
            // icons.
            if (handler != null) {
                OnClickListenerImpl listener = onClickListener;
                if (listener == null) {
                    listener = new OnClickListenerImpl();
                    onClickListener = listener;
                }
                handlerOnClickListener = listener.setHandler(handler);
            }
        } else {
            viewModelItalicColor = 0;
            viewModelUnderlineColor = 0;
            viewModelUnderlineBoolean = false;
            viewModelItalicBoolean = false;
        }

        // Each apply step is guarded by the same mask as the value it uses, so no default 0 color
        // or false flag that was never computed is pushed to an icon.
        if ((dirtyFlags & 0x15L) != 0) {
            IconBindingAdapters.setIconColor(this.leftIcon, viewModelUnderlineColor);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            ViewBindingAdapter.setOnClick(this.leftIcon, handlerOnClickListener, viewModelUnderlineBoolean);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            IconBindingAdapters.setIconColor(this.rightIcon, viewModelItalicColor);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            ViewBindingAdapter.setOnClick(this.rightIcon, handlerOnClickListener, viewModelItalicBoolean);
        }
    }

    // Forwards icon clicks to the handler
    public static class OnClickListenerImpl implements View.OnClickListener {
        public UndoRedoPresenter handler;

        /**
         * Returns null instead of this when handler is null, so a caller can treat a missing
         * handler as having no listener.
         */
        public OnClickListenerImpl setHandler(UndoRedoPresenter handler) {
            this.handler = handler;
            return this.handler == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Clicks on both icons reach the same handler.onClick, and only the passed view tells
            // them apart.
            this.handler.onClick(arg0);
        }
    }

    /**
     * Created by executeBindings on the first pass that has a handler, then reused by later passes.
     */
    public OnClickListenerImpl onClickListener;

    // dirty flag: 0x1 underline, 0x2 italic, 0x4 viewModel, 0x8 handler, 0x10 all
    public long dirtyFlags = 0xffffffffffffffffL;
}
