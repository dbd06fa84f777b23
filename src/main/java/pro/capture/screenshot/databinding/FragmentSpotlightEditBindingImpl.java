/*
 * Keeps the spotlight toolbar in step with a text-settings view model and a spotlight presenter.
 * The setters and the change callbacks OR bits into dirtyFlags and request a rebind.
 * executeBindings takes and clears the mask under the lock, derives which tool is active from
 * toolId, and updates only the affected buttons. Slot 0 is the included confirm binding and slot 1
 * the toolId observable. The include is invalidated, rebound and given the lifecycle owner
 * together with this binding.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.SpotlightPresenter;

import app.editor.settings.TextSettings;

public class FragmentSpotlightEditBindingImpl extends FragmentSpotlightEditBinding {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewIdMap = null;

	static {
		includes = new ViewDataBinding.IncludedLayouts(7);
		// Seven slots. The root in slot 0 includes segment_edit_confirm, which is placed in slot
		// 6.
		includes.setIncludes(0, new String[] {"segment_edit_confirm"}, new int[] {6}, new int[] {R.layout.segment_edit_confirm});
	}

	// views
	public final LinearLayout rootLayout;
	public final LinearLayout bottomLayout;
	public PresenterClickListener clickListener;
	// dirty bits: 0x1 segmentEditConfirm, 0x2 viewModel.toolId, 0x4 viewModel, 0x8 presenter,
	// 0x10 initial state, 0x20/0x40 mosaic eraser not selected/selected
	public long dirtyFlags = -1L;

	public FragmentSpotlightEditBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
	}
	public FragmentSpotlightEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 is the observable slot count. The buttons come from slots 2 mosaic, 3 circle, 4
		// rect and 5 draw, and slot 1 is the bottom layout.
		super(bindingComponent, root, 2
				, (SegmentEditConfirmBinding) bindings[6]
				, (CheckedIconImageView) bindings[3]
				, (CheckedIconImageView) bindings[2]
				, (CheckedIconImageView) bindings[5]
				, (CheckedIconImageView) bindings[4]
		);
		this.setContainedBinding(segmentEditConfirm);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.bottomLayout = (LinearLayout) bindings[1];
		this.bottomLayout.setTag(null);
		this.circleButton.setTag(null);
		this.mosaicButton.setTag(null);
		this.drawButton.setTag(null);
		this.rectButton.setTag(null);
		setRootTag(root);
		// Sets only 0x10, which is part of every branch mask, so the first pass binds every view.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			// Copies and clears the mask under the lock, so a change that arrives during binding
			// is kept for the next pass.
			this.dirtyFlags = 0;
		}
		boolean toolStateAValueIsRect = false;
		float alphaUnselected10F = 0;
		boolean toolStateAValueIsMosaicEraser = false;
		TextSettings viewModelValue = this.viewModel;
		int toolStateAValue = 0;
		SpotlightPresenter presenterValue = this.presenter;
		boolean toolStateAValueIsCircle = false;
		boolean toolStateAValueIsDraw = false;
		PresenterClickListener clickListener = null;
		// 0x16 is 0x10|0x4|0x2: the initial pass, a new view model, or a toolId change.
		if ((dirtyFlags & 0x16L) != 0) {
			ObservableInt viewModelToolId = viewModelValue != null ? viewModelValue.textSize : null;
			// Moves the slot 1 listener to the current toolId observable, or drops it when the
			// view model is null.
			this.updateRegistration(1, viewModelToolId);
			if (viewModelToolId != null) {
				toolStateAValue = viewModelToolId.get();
			}
			// A null view model or toolId leaves the value at 0, so every comparison below is
			// false and all buttons end up unchecked.
			toolStateAValueIsDraw = toolStateAValue == R.id.spotlight_draw;
			toolStateAValueIsMosaicEraser = toolStateAValue == R.id.mosaic_eraser;
			toolStateAValueIsRect = toolStateAValue == R.id.spotlight_rect;
			toolStateAValueIsCircle = toolStateAValue == R.id.spotlight_circle;
			if ((dirtyFlags & 0x16L) != 0) {
				if(toolStateAValueIsMosaicEraser) {
					dirtyFlags |= 0x40L;
				} else {
					dirtyFlags |= 0x20L;
				}
			}
			// For example, with toolId equal to R.id.mosaic_eraser the mosaic button drops to 0.3
			// alpha. Any other tool restores it to 1.0.
			alphaUnselected10F = toolStateAValueIsMosaicEraser ? 0.3f : 1.0f;
		}
		// 0x18 is the initial pass or a new presenter. A null presenter leaves clickListener null,
		// which removes the listeners.
		if ((dirtyFlags & 0x18L) != 0 && presenterValue != null) {
			PresenterClickListener presenterClickPresenterOnClickAndroidViewViewOnClickListener = this.clickListener;
			if (presenterClickPresenterOnClickAndroidViewViewOnClickListener == null) {
				presenterClickPresenterOnClickAndroidViewViewOnClickListener = new PresenterClickListener();
				this.clickListener = presenterClickPresenterOnClickAndroidViewViewOnClickListener;
			}
			// setPresenter returns the listener only when the presenter is non-null.
			clickListener = presenterClickPresenterOnClickAndroidViewViewOnClickListener.setPresenter(presenterValue);
		}
		if ((dirtyFlags & 0x18L) != 0) {
			this.circleButton.setOnClickListener(clickListener);
			this.mosaicButton.setOnClickListener(clickListener);
			this.drawButton.setOnClickListener(clickListener);
			this.rectButton.setOnClickListener(clickListener);
		}
		if ((dirtyFlags & 0x16L) != 0) {
			this.circleButton.setChecked(toolStateAValueIsCircle);
			this.drawButton.setChecked(toolStateAValueIsDraw);
			this.rectButton.setChecked(toolStateAValueIsRect);
			// setAlpha exists only from API 11, so older builds keep the button at full opacity.
			if(ViewDataBinding.getBuildSdkInt() >= 11) {
				this.mosaicButton.setAlpha(alphaUnselected10F);
			}
		}
		// Runs the included binding's pending work after this binding's own work.
		ViewDataBinding.executeBindingsOn(this.segmentEditConfirm);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// Also reports work that is pending inside the included binding.
		if (this.segmentEditConfirm.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 0x10L;
		}
		// Invalidates the include as well, so that both rebind in the same pass.
		this.segmentEditConfirm.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Each handler sets its dirty bit only for fieldId 0 and returns true, which schedules a
		// rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeSegmentEditConfirm((SegmentEditConfirmBinding) object, fieldId);
			case 1 :
				return onChangeToolState((ObservableInt) object, fieldId);
		}
		return false;
	}
	private boolean onChangeSegmentEditConfirm(SegmentEditConfirmBinding SegmentEditConfirm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeToolState(ObservableInt ToolState, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.segmentEditConfirm.setLifecycleOwner(lifecycleOwner);
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch(variableId) {
			// Variable id 22 maps to the view model and 10 to the presenter. Any other id returns
			// false.
			case 22 :
				setViewModel((TextSettings) variable);
				return true;
			case 10 :
				setPresenter((SpotlightPresenter) variable);
				return true;
		}
		return false;
	}

	public void setViewModel(TextSettings ViewModel) {
		this.viewModel = ViewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(22);
		// Schedules the rebind that reads the 0x4 bit and reregisters the toolId observable.
		super.requestRebind();
	}
	public void setPresenter(SpotlightPresenter Presenter) {
		this.presenter = Presenter;
		synchronized (this) {
			this.dirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}

	public static class PresenterClickListener implements android.view.View.OnClickListener{
		public SpotlightPresenter presenter;
		/**
		 * Returns null for a null presenter, so the buttons get no listener at all.
		 */
		public PresenterClickListener setPresenter(SpotlightPresenter presenter) {
			this.presenter = presenter;
			if (presenter != null) {
				return this;
			}
			return null;
		}

		@Override
		public void onClick(android.view.View view) {
			this.presenter.onClick(view);
		}
	}
}
