/*
 * Pushes the text-style state of a bound view model onto the two toolbar icons of the edit screen
 * and routes their clicks to an UndoRedoPresenter. Setters and field-change callbacks only OR bits
 * into dirtyFlags under the object lock. J0 later snapshots and clears those bits, then recomputes
 * only what the set bits touch: the underline flag drives leftIcon and the italic flag drives
 * rightIcon. Each icon gets a tint through setIconColor and a call to e_2.a with the shared click
 * listener and its boolean. The fields are handed to A3 under local ids 0 and 1, which f3 maps
 * back to bits 0x1 and 0x2.
 */
package pro.capture.screenshot.databinding;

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

import adapter.TintBindingAdapter;

import k1.f_2;
import k1.q_2;

import pro.capture.screenshot.ImageFrameLayout;
import pro.capture.screenshot.widget.MosaicPreviewView;

import app.capture.presenter.UndoRedoPresenter;

import app.editor.settings.ObjectSettings;
import app.editor.settings.TextSettings;

import l1.e_2;

/**
 * 编辑界面
 */
public class ActivityImageEditBindingImpl extends ActivityImageEditBinding {

    public static final q_2.i_2 INCLUDES = null;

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

    public ActivityImageEditBindingImpl(f_2 bindingComponent, View root) {
        // 12 is one more than the highest slot the next constructor reads, 11.
        this(bindingComponent, root, q_2.a3(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS));
    }

    public ActivityImageEditBindingImpl(f_2 bindingComponent, View root, Object[] bindings) {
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
        t3(root);
        R2();
    }

    @Override
    public void R2() {
        synchronized(this) {
                // Nothing else sets 0x10, and every mask tested in J0 includes it, so the first J0
                // recomputes both icons' tints and click wiring.
                dirtyFlags = 0x10L;
        }
        n3();
    }

    @Override
    public boolean L2() {
        synchronized(this) {
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean f3(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the underline field and 1 the italic field, matching the A3 calls in J0.
        // Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onFieldZeroChanged((k1.i_2) object, fieldId);
            case 1 :
                return onFieldOneChanged((k1.i_2) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean v3(int variableId, Object variable)  {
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
        r(10);
        super.n3();
    }

    @Override
    public void setViewModel(ObjectSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        r(22);
        super.n3();
    }

    public final boolean onFieldZeroChanged(k1.i_2 ModelUnderline, int fieldId) {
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

    public final boolean onFieldOneChanged(k1.i_2 ModelItalic, int fieldId) {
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
    public void J0() {
        long dirtyFlags;
        // Snapshot and reset happen in one locked block, so a bit that a setter ORs in after this
        // point stays in this.dirtyFlags for the next J0 instead of being lost.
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
                k1.i_2 viewModelUnderline;
                if (viewModel != null) {
                    viewModelUnderline = viewModel.underline;
                } else {
                    viewModelUnderline = null;
                }
                // Runs on every pass through this branch, and receives null when there is no view
                // model.
                A3(0, viewModelUnderline);

                if (viewModelUnderline != null) {
                    viewModelUnderlineBoolean = viewModelUnderline.y();
                } else {
                    viewModelUnderlineBoolean = false;
                }
                // 0x15 leaves out the handler bit because the tint depends only on the underline
                // value. Example: after setHandler alone, dirtyFlags is 0x8, so 0x1d matches but
                // 0x15 does not; the color stays 0 and setIconColor is skipped, while e_2.a still
                // runs for leftIcon.
                if ((dirtyFlags & 0x15L) != 0) {
                    dirtyFlags |= viewModelUnderlineBoolean ? 0x100L : 0x80L;
                }
                if ((dirtyFlags & 0x15L) != 0) {
                    // White when underline is on, grey otherwise. A null view model or a null
                    // field counts as off.
                    IconicsImageView icon = leftIcon;
                    viewModelUnderlineColor = viewModelUnderlineBoolean
                            ? q_2.Y1(icon, R.color.color_white)
                            : q_2.Y1(icon, R.color.color_grey_33);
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
                k1.i_2 viewModelItalic;
                if (viewModel != null) {
                    viewModelItalic = viewModel.italic;
                } else {
                    viewModelItalic = null;
                }
                A3(1, viewModelItalic);

                if (viewModelItalic != null) {
                    viewModelItalicBoolean = viewModelItalic.y();
                } else {
                    viewModelItalicBoolean = false;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    dirtyFlags |= viewModelItalicBoolean ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x16L) != 0) {
                    IconicsImageView icon = rightIcon;
                    viewModelItalicColor = viewModelItalicBoolean
                            ? q_2.Y1(icon, R.color.color_white)
                            : q_2.Y1(icon, R.color.color_grey_33);
                } else {
                    viewModelItalicColor = 0;
                }
            } else {
                viewModelItalicBoolean = false;
                viewModelItalicColor = 0;
            }
            // One listener object is kept in onClickListener and reused across passes. Without a
            // handler, handlerOnClickListener stays null, and e_2.a receives that null for both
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
            TintBindingAdapter.setIconColor(this.leftIcon, viewModelUnderlineColor);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            e_2.a(this.leftIcon, handlerOnClickListener, viewModelUnderlineBoolean);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            TintBindingAdapter.setIconColor(this.rightIcon, viewModelItalicColor);
        }
        if ((dirtyFlags & 0x1eL) != 0) {
            e_2.a(this.rightIcon, handlerOnClickListener, viewModelItalicBoolean);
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
     * Created by J0 on the first pass that has a handler, then reused by later passes.
     */
    public OnClickListenerImpl onClickListener;

    // dirty flag: 0x1 underline, 0x2 italic, 0x4 viewModel, 0x8 handler, 0x10 all
    public long dirtyFlags = 0xffffffffffffffffL;
}
