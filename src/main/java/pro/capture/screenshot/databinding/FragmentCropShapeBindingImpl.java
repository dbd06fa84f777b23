/*
 * Drives five shape buttons from two inputs: the view model's ObservableInt state, which decides
 * the checked button, and a CropShapePresenter, which receives their clicks. The setters and the
 * state observer OR bits into mDirtyFlags (0x1 state value, 0x2 view model, 0x4 presenter, 0x8
 * full refresh) and request a rebind. executeBindings takes the flags under the lock and
 * recomputes the checked states, the click listeners or both, depending on which bits are set.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.melmevan.markup.annotable.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.CropShapePresenter;

import app.editor.settings.TextSettings;

public class FragmentCropShapeBindingImpl extends FragmentCropShapeBinding {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    // views
    public final com.google.android.flexbox.FlexboxLayout rootLayout;
    // listeners
    public FragmentCropShapeBindingImpl.ShapeClickListener clickListener;

    // bits of the bindings waiting to be re-evaluated
    public long mDirtyFlags = -1;

    public FragmentCropShapeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the FlexboxLayout root and five buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentCropShapeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, holds the view model's state. Slots and buttons pair
        // up out of order: circle 2, heart 4, rectangle 1, star 5, triangle 3.
        super(bindingComponent, root, 1
                , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[2]
                , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[4]
                , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[1]
                , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[5]
                , (pro.capture.screenshot.widget.CheckedIconImageView) bindings[3]
        );
        // views
        this.circleButton.setTag(null);
        this.heartButton.setTag(null);
        this.rectangleButton.setTag(null);
        this.starButton.setTag(null);
        this.triangleButton.setTag(null);
        this.rootLayout = (com.google.android.flexbox.FlexboxLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 lies in both masks, so a full refresh recomputes both the checked states and the
            // listeners.
            mDirtyFlags = 0x8L;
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
        boolean tagChanged = true;
        // Id 22 takes the TextSettings and id 10 the CropShapePresenter; any other id returns
        // false as not consumed.
        if (22 == variableId) {
            setViewModel((TextSettings) variable);
        } else if (10 == variableId) {
            setShapePresenter((CropShapePresenter) variable);
        } else {
            tagChanged = false;
        }
        return tagChanged;
    }

    public void setViewModel(TextSettings ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 forces the state to be looked up again on the new view model and registered
            // again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setShapePresenter(CropShapePresenter ShapePresenter) {
        this.shapePresenter = ShapePresenter;
        synchronized (this) {
            // Bit 0x4 rebuilds only the click listeners.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelState((ObservableInt) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelState(ObservableInt ViewModelState, int fieldId) {
        // Field id 0 is a change of the int value itself; bit 0x1 runs the checked-state
        // comparison again.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock keeps any bit set during the update for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelStateGet = 0;
        TextSettings viewModel = this.viewModel;
        CropShapePresenter shapePresenter = this.shapePresenter;
        FragmentCropShapeBindingImpl.ShapeClickListener shapePresenterOnClickAndroidViewViewOnClickListener = null;
        ObservableInt viewModelState = null;
        boolean viewModelStateGetRCropShapeTriangle = false;
        boolean viewModelStateGetRCropShapeRectangle = false;
        boolean viewModelStateGetRCropShapeStar = false;
        boolean viewModelStateGetRCropShapeCircle = false;
        boolean viewModelStateGetRCropShapeHeart = false;

        // 0xb means a full refresh (0x8), a replaced view model (0x2) or a changed state value
        // (0x1).
        if ((dirtyFlags & 0xbL) != 0) {


            if (viewModel != null) {
                // read viewModel.state
                viewModelState = viewModel.state;
            }
            // Passing null when there is no view model or state stops observing whatever state was
            // registered before.
            updateRegistration(0, viewModelState);


            // A missing view model or state leaves the value at 0, which matches no R.id value, so
            // every button ends up unchecked.
            if (viewModelState != null) {
                // read viewModel.state.get()
                viewModelStateGet = viewModelState.get();
            }


            // read viewModel.state.get() == R.id.crop_shape_triangle
            viewModelStateGetRCropShapeTriangle = (viewModelStateGet) == (R.id.crop_shape_triangle);
            // read viewModel.state.get() == R.id.crop_shape_rectangle
            viewModelStateGetRCropShapeRectangle = (viewModelStateGet) == (R.id.crop_shape_rectangle);
            // read viewModel.state.get() == R.id.crop_shape_star
            viewModelStateGetRCropShapeStar = (viewModelStateGet) == (R.id.crop_shape_star);
            // read viewModel.state.get() == R.id.crop_shape_circle
            viewModelStateGetRCropShapeCircle = (viewModelStateGet) == (R.id.crop_shape_circle);
            // read viewModel.state.get() == R.id.crop_shape_heart
            viewModelStateGetRCropShapeHeart = (viewModelStateGet) == (R.id.crop_shape_heart);
        }
        // 0xc means a full refresh (0x8) or a replaced presenter (0x4).
        if ((dirtyFlags & 0xcL) != 0) {


            // The listener is created on first use and then reused; a null presenter skips this,
            // and the buttons get a null listener.
            if (shapePresenter != null) {
                // read shapePresenter::onClick
                shapePresenterOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new FragmentCropShapeBindingImpl.ShapeClickListener()) : clickListener).setPresenter(shapePresenter));
            }
        }

        // Checked states are pushed only under the same mask they were computed under, so the
        // false defaults are never written when the state was not read.
        if ((dirtyFlags & 0xbL) != 0) {

            this.circleButton.setChecked(viewModelStateGetRCropShapeCircle);
            this.heartButton.setChecked(viewModelStateGetRCropShapeHeart);
            this.rectangleButton.setChecked(viewModelStateGetRCropShapeRectangle);
            this.starButton.setChecked(viewModelStateGetRCropShapeStar);
            this.triangleButton.setChecked(viewModelStateGetRCropShapeTriangle);
        }
        // All five buttons share the single listener, so clicks differ only in the view passed to
        // the presenter.
        if ((dirtyFlags & 0xcL) != 0) {

            this.circleButton.setOnClickListener(shapePresenterOnClickAndroidViewViewOnClickListener);
            this.heartButton.setOnClickListener(shapePresenterOnClickAndroidViewViewOnClickListener);
            this.rectangleButton.setOnClickListener(shapePresenterOnClickAndroidViewViewOnClickListener);
            this.starButton.setOnClickListener(shapePresenterOnClickAndroidViewViewOnClickListener);
            this.triangleButton.setOnClickListener(shapePresenterOnClickAndroidViewViewOnClickListener);
        }
    }
    /**
     * Forwards a button click to the stored CropShapePresenter along with the clicked view.
     */
    public static class ShapeClickListener implements android.view.View.OnClickListener{
        public CropShapePresenter value;
        public ShapeClickListener setPresenter(CropShapePresenter value) {
            this.value = value;
            // Null in gives null out, so setOnClickListener clears the listener when no presenter
            // is set.
            return (value == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
