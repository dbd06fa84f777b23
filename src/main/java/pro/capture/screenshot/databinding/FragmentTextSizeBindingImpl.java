/*
 * Binds model.letterSpacing to a size slider and a text label, and binds the ToolSizePresenter to
 * the slider and to clicks on the flex root. Setters and the observable callback only OR bits into
 * mDirtyFlags and request a rebind. The bits are 0x1 for the field changed, 0x2 for a new model,
 * 0x4 for a new listener and 0x8 for a full refresh. executeBindings consumes the bits under the
 * lock and updates only the views those bits touch.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.capture.presenter.ToolSizePresenter;

import app.editor.settings.TextSettings;

public class FragmentTextSizeBindingImpl extends FragmentTextSizeBinding  {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    public final FlexboxLayout flexRoot;
    public final TextView sizeText;
    // listeners
    public ClickForwarder clickHandler;

    public FragmentTextSizeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views: index 0 is flexRoot, 1 is sizeText and 2 is sizeSeekBar.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    public FragmentTextSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, id 0, used for model.letterSpacing.
        super(bindingComponent, root, 1
            , (BubbleSeekBar) bindings[2]
            );
        this.flexRoot = (FlexboxLayout) bindings[0];
        this.flexRoot.setTag(null);
        this.sizeText = (TextView) bindings[1];
        this.sizeText.setTag(null);
        this.sizeSeekBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is part of every mask tested in executeBindings, so this bit alone reruns every
            // section.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelSize((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelSize(ObservableInt ModelSize, int fieldId) {
        // Only field id 0, the id ObservableInt uses for value changes, marks the value dirty.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 22 is the model and 10 is the listener. Any other id is not a variable of
        // this layout and returns false.
        if (22 == variableId) {
            setModel((TextSettings) variable);
        }
        else if (10 == variableId) {
            setSizeListener((ToolSizePresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(TextSettings Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setSizeListener(ToolSizePresenter SizeListener) {
        this.mSizeListener = SizeListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one lock, so a change arriving mid-bind sets new
            // bits and is picked up next pass.
            mDirtyFlags = 0;
        }
        TextSettings model = mModel;
        ToolSizePresenter sizeListener = mSizeListener;
        int ModelSizeGet = 0;
        ClickForwarder clickListener = null;
        String ModelSizeGetValueOf;

        // 0xb covers a field change, a new model and a full refresh. For example, letterSpacing
        // holding 12 gives the label "12" and progress 12. A null model or field leaves 0, shown
        // as "0".
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableInt ModelSize = (model != null) ? model.letterSpacing : null;
            updateRegistration(0, ModelSize);
            if (ModelSize != null) {
                ModelSizeGet = ModelSize.get();
            }
            ModelSizeGetValueOf = String.valueOf(ModelSizeGet);
        }
        else {
            ModelSizeGetValueOf = null;
        }
        // A null presenter skips this block and leaves clickListener null, so the click listener
        // on flexRoot is removed below.
        if (((dirtyFlags & 0xcL) != 0) && (sizeListener != null)) {
                if (clickHandler == null) {
                    clickHandler = new ClickForwarder();
                }
                clickListener = clickHandler.setListener(sizeListener);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.flexRoot.setOnClickListener(clickListener);
            // The same presenter handles both clicks and slider progress.
            this.sizeSeekBar.setOnProgressChangedListener(sizeListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.sizeText, ModelSizeGetValueOf);
            this.sizeSeekBar.setProgress(ModelSizeGet);
        }
        // The 8 to 35 bounds are applied only on a full refresh, and on that pass they come after
        // setProgress.
        if ((dirtyFlags & 0x8L) != 0) {
            this.sizeSeekBar.setMin(8.0f);
            this.sizeSeekBar.setMax(35.0f);
        }
    }
    // Forwards clicks to the bound listener
    public static class ClickForwarder implements android.view.View.OnClickListener {
        public ToolSizePresenter value;
        public ClickForwarder setListener(ToolSizePresenter value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // value is never null here, because setListener returns null instead of the forwarder
            // when given null.
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
