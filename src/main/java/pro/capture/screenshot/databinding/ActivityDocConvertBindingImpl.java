/*
 * Implements the doc-convert binding. It maps the layout's views into a 13-slot array and records
 * what changed in dirtyFlags. On executeBindings it turns the model's outerPadding count into each
 * of four icons' enabled state and alpha, and into the empty hint's visibility. Bits used: 0x1 the
 * observed count changed, 0x2 model set, 0x4 funcModel set, 0x8 full invalidate, which also wires
 * the click listeners. Clicks go through ClickListener into onClick, which hands them to
 * funcModel.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.melmevan.markup.annotable.R;

import viewbinding.FuncViewModel;

import callback.ClickListener;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import app.editor.settings.FrameSettings;

import pro.capture.screenshot.widget.IconTextView;

/**
 * Each icon gets a ClickListener id (first 4, second 1, third 2, fourth 3). Every id forwards to
 * funcModel.onItemClick(v, null), so the clicked view, not the id, tells the icons apart.
 */
public class ActivityDocConvertBindingImpl extends ActivityDocConvertBinding implements ClickListener.ClickCallback {

    public static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Slots 6 to 12 are found by these ids; slots 0 to 5 are the root and the tagged views, which
     * mapBindings finds without entries here.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x8.
     */
    public long dirtyFlags = -1;

    static {
        viewsWithIds.put(R.id.toolbar, 6);

        viewsWithIds.put(R.id.edit_ad_container, 7);

        viewsWithIds.put(R.id.edit_tools_container, 8);

        viewsWithIds.put(R.id.doc_thumb_list, 9);

        viewsWithIds.put(R.id.doc_sort_container, 10);

        viewsWithIds.put(R.id.doc_preview_area, 11);

        viewsWithIds.put(R.id.doc_preview, 12);

    }

    public final View.OnClickListener thirdIconListener;

    public final View.OnClickListener fourthIconListener;

    public final View.OnClickListener secondIconListener;

    public final View.OnClickListener firstIconListener;

    public ActivityDocConvertBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));

    }

    public ActivityDocConvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: firstIcon comes from slot 4, and the second to
        // fourth icons come from slots 1 to 3.
        super(bindingComponent, root, 1, (IconTextView) bindings[4], (IconTextView) bindings[1], (IconTextView) bindings[2], (IconTextView) bindings[3], (TextView) bindings[5], (PhotoView) bindings[12], (FrameLayout) bindings[11], (RelativeLayout) bindings[0], (FrameLayout) bindings[10], (RecyclerView) bindings[9], (AdContainerView) bindings[7], (LinearLayout) bindings[8], (Toolbar) bindings[6]);
        // Clears the layout tags that mapBindings used as markers to find these views.
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        this.fourthIcon.setTag(null);
        this.emptyHint.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.thirdIconListener = new ClickListener(this, 2);
        this.fourthIconListener = new ClickListener(this, 3);
        this.secondIconListener = new ClickListener(this, 1);
        this.firstIconListener = new ClickListener(this, 4);
        // Schedules the first binding pass, which wires the listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a rebind is owed.
            if (dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public void setModel(FrameSettings Model) {
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        // Bit 0x2 is inside the 0xb mask, so the next pass re-reads the count from the new model.
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only ids 21 and 19 are accepted; returning false tells the caller this binding has no
        // such variable.
        if (21 == variableId) {
            setModel((FrameSettings) variable);
        } else if (19 == variableId) {
            setFuncModel((FuncViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public final boolean onChangeModel(ObservableInt Model, int fieldId) {
        // Only fieldId 0 marks the count dirty; any other field id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means changes that arrive during this pass mark a
            // fresh rebind instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FrameSettings Model = this.model;
        float firstIconAlpha = 0.0f;
        int emptyHintVISIBLE = 0;
        float thirdIconAlpha = 0.0f;
        boolean JavaBooleanTrue = false;
        float fourthIconAlpha = 0.0f;
        boolean isLimitReached = false;
        boolean isKb2Pdf = false;
        float secondIconAlpha = 0.0f;
        // Runs when the model was replaced, its count changed, or everything was invalidated.
        if ((dirtyFlags & 0xbL) != 0) {
                ObservableInt itemCount = null;
            if (Model != null) {
                        itemCount = Model.outerPadding;
            }
            // Watches the count as local field 0 so that its changes reach onFieldChange; with a
            // null model, null is passed, which drops any earlier watch.
            updateRegistration(0, itemCount);
            int itemCountGet = 0;
            if (itemCount != null) {
                        itemCountGet = itemCount.get();
            }
            // Worked values: count 0 (also the result for a null model) enables only the first
            // icon and hides the hint. Count 1 also enables the second and third icons and shows
            // the hint. Counts 2 to 19 enable all four icons. Counts of 20 or more disable the
            // first icon.
            JavaBooleanTrue = itemCountGet > 0;
            isLimitReached = itemCountGet < 0x14;
            isKb2Pdf = itemCountGet > 0x1;
            if ((dirtyFlags & 0xbL) != 0) {
                if (JavaBooleanTrue) {
                        dirtyFlags |= 0x220L;
                } else {
                        dirtyFlags |= 0x110L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (isLimitReached) {
                        dirtyFlags |= 0x800L;
                } else {
                        dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (isKb2Pdf) {
                        dirtyFlags |= 0x80L;
                } else {
                        dirtyFlags |= 0x40L;
                }
            }
            emptyHintVISIBLE = JavaBooleanTrue ? View.VISIBLE : View.GONE;
            // Disabled icons fade to 0.4 alpha; enabled ones are fully opaque.
            secondIconAlpha = JavaBooleanTrue ? 1.0f : 0.4f;
            thirdIconAlpha = secondIconAlpha;
            firstIconAlpha = isLimitReached ? 1.0f : 0.4f;
            fourthIconAlpha = isKb2Pdf ? 1.0f : 0.4f;
        }
        // Wiring needs only the full-invalidate bit because the listener objects never change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstIcon.setOnClickListener(this.firstIconListener);
            this.secondIcon.setOnClickListener(this.secondIconListener);
            this.thirdIcon.setOnClickListener(this.thirdIconListener);
            this.fourthIcon.setOnClickListener(this.fourthIconListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.firstIcon.setEnabled(isLimitReached);
            this.secondIcon.setEnabled(JavaBooleanTrue);
            this.thirdIcon.setEnabled(JavaBooleanTrue);
            this.fourthIcon.setEnabled(isKb2Pdf);
            this.emptyHint.setVisibility(emptyHintVISIBLE);
            // View.setAlpha exists from API level 11, hence the check.
            if (ViewDataBinding.getBuildSdkInt() >= 0xb) {
                this.firstIcon.setAlpha(firstIconAlpha);
                this.secondIcon.setAlpha(secondIconAlpha);
                this.thirdIcon.setAlpha(thirdIconAlpha);
                this.fourthIcon.setAlpha(fourthIconAlpha);
            }
        }
    }

    @Override
    public final void onClick(int callbackId, View v) {
        // Each case copies funcModel into a local and null-checks it, so a click before
        // setFuncModel does nothing; unknown ids are ignored.
        final FuncViewModel handler;
        final FuncViewModel handler_1;
        final FuncViewModel handler_2;
        final FuncViewModel handler_3;
        switch (callbackId) {
            case 1:
                handler_3 = funcModel;
                if (handler_3 != null) {
                    handler_3.onItemClick(v, null);
                }
                break;
            case 2:
                handler_2 = funcModel;
                if (handler_2 != null) {
                    handler_2.onItemClick(v, null);
                }
                break;
            case 3:
                handler_1 = funcModel;
                if (handler_1 != null) {
                    handler_1.onItemClick(v, null);
                }
                break;
            case 4:
                handler = funcModel;
                if (handler != null) {
                    handler.onItemClick(v, null);
                }
                break;
        }
    }

    @Override
    public void setFuncModel(FuncViewModel FuncViewModel) {
        this.funcModel = FuncViewModel;
        synchronized(this) {
            // No binding step reads bit 0x4; clicks read funcModel when they happen, so a new
            // handler takes effect at once.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
}
