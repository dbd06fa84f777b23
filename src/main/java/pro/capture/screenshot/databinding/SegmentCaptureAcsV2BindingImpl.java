/*
 * Binds CropPreviewSettings.showPreview to the description's text and color, and a
 * SettingsPresenter2 to the root's click listener through a reused AcsClickListener. Bit 0x1 marks
 * a showPreview change, 0x2 a new list model, 0x4 a new click handler and 0x8 a full invalidation.
 * Mask 0xb drives the text work and mask 0xc the listener work, so changing one variable does not
 * redo the other.
 */
package pro.capture.screenshot.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.adapters.TextViewBindingAdapter;

import app.core.FeatureFlags;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import app.capture.presenter.SettingsPresenter2;

import app.editor.settings.CropPreviewSettings;

public class SegmentCaptureAcsV2BindingImpl extends SegmentCaptureAcsV2Binding  {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    static {
        // Slot 3 receives auto_scroll_title, matching the titleView cast in the constructor.
        viewsWithIds.put(R.id.auto_scroll_title, 3);
    }
    // listeners
    public AcsClickListener clickHandler;
    public long dirtyFlags = -1L;
    // views
    public final FlexboxLayout flexLayout;

    public SegmentCaptureAcsV2BindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    public SegmentCaptureAcsV2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots map as 2 to descView, 3 to titleView and 1 to the root LinearLayout.
        super(bindingComponent, root, 1
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            );
        this.descView.setTag(null);
        this.flexLayout = (FlexboxLayout) bindings[0];
        this.flexLayout.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        // The first pass sets text, color and click listener, because 0x8 lies in both masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, which passes both the 0xb and 0xc tests.
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Each recognized id is cast to its type; an unknown id returns false.
        boolean variableSet = true;
        // 10 and 22 are the binding ids of the click handler and the list model
        if (10 == variableId) {
            setClickHandler((SettingsPresenter2) variable);
        }
        else if (22 == variableId) {
            setListModel((CropPreviewSettings) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setClickHandler(SettingsPresenter2 ClickHandler) {
        // Stores into viewModel, which executeBindings reads back as clickHandler.
        this.viewModel = ClickHandler;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setListModel(CropPreviewSettings ListModel) {
        // Bit 0x2 triggers only the showPreview and text work.
        this.listModel = ListModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the showPreview observable registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeItem(ObservableBoolean Item, int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock the setters use.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CropPreviewSettings listModel = this.listModel;
        String descViewText;
        AcsClickListener clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull = null;
        int descViewColor = 0;
        SettingsPresenter2 clickHandler = this.viewModel;
        if ((dirtyFlags & 0xbL) != 0) {

            ObservableBoolean item = null;
            if (listModel != null) {
                // read listModel.showPreview
                item = listModel.showPreview;
            }
            // Follows the current list model's showPreview, or unregisters when there is none.
            updateRegistration(0, item);


            // read listModel.showPreview.get()
            boolean listModelShowPreviewGet = false;
            if (item != null) {
                // read listModel.showPreview.get()
                listModelShowPreviewGet = item.get();
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(listModelShowPreviewGet) {
                        dirtyFlags |= 0xa0L;
                }
                else {
                        dirtyFlags |= 0x50L;
                }
            }

            // read listModel.showPreview.get() ? @string/accessibility_enabled : (FeatureFlags.isAcsCaptureEnabled() ? @string/auto_scroll_screenshot_desc_34 : @string/auto_scroll_screenshot_desc)
            Resources descViewAndroidResResources;
            int descViewTextId;
            // Example: showPreview true gives accessibility_enabled no matter the flag; false with
            // FeatureFlags.isAcsCaptureEnabled() true gives auto_scroll_screenshot_desc_34;
            // otherwise auto_scroll_screenshot_desc. The flag is read only on a 0xb pass.
            if (listModelShowPreviewGet) {
                descViewAndroidResResources = descView.getResources();
                descViewTextId = R.string.accessibility_enabled;
            } else if (FeatureFlags.isAcsCaptureEnabled()) {
                descViewAndroidResResources = descView.getResources();
                descViewTextId = R.string.auto_scroll_screenshot_desc_34;
            } else {
                descViewAndroidResResources = descView.getResources();
                descViewTextId = R.string.auto_scroll_screenshot_desc;
            }
            descViewText = descViewAndroidResResources.getString(descViewTextId);
            // read listModel.showPreview.get() ? @color/checkedAccent : @color/color_red
            descViewColor = getColorFromResource(descView, listModelShowPreviewGet ? R.color.checkedAccent : R.color.color_red);
        }
        else {
            // This null is never applied, because the text setters below run under the same 0xb
            // mask.
            descViewText = null;
        }
        // The listener is set up only for a non-null presenter; otherwise the local stays null and
        // the root's click listener is cleared.
        if ((dirtyFlags & 0xcL) != 0 && clickHandler != null) {
            // reuse the cached listener for the click handler
            AcsClickListener listener = this.clickHandler;
            if (listener == null) {
                listener = new AcsClickListener();
                this.clickHandler = listener;
            }
            clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull = listener.setValue(clickHandler);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The color is checkedAccent when showPreview is true and color_red otherwise,
            // including when there is no list model.
            this.descView.setTextColor(descViewColor);
            TextViewBindingAdapter.setText(this.descView, descViewText);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.root.setOnClickListener(clickHandlerGetClickHandlerAndroidViewViewOnClickListenerNull);
        }
    }

    /**
     * Forwards root clicks to the presenter's onClick(View). setValue returns null for a null
     * presenter, so the root gets no listener rather than one with no target.
     */
    public static class AcsClickListener implements android.view.View.OnClickListener{
        public SettingsPresenter2 listener;
        public AcsClickListener setValue(SettingsPresenter2 param) {
            this.listener = param;
            return param == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Never reached with a null target, because setValue gives the view null in that case.
            this.listener.onClick(arg0);
        }
    }
}
