/*
 * Keeps the skitch toolbar views in step with a text-settings view model, a toolbar presenter and
 * a tool list. The setters and the observable change callbacks OR bits into dirtyFlags and request
 * a rebind. executeBindings then takes and clears the mask under the lock and pushes only the
 * values whose bits are set. Slots 0, 2 and 3 watch the view model's color, toolId and size, and
 * slot 1 is the included confirm binding. That binding is invalidated, rebound and given the
 * lifecycle owner together with this one.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsImageView;
import com.melmevan.markup.annotable.R;

import java.util.List;

import pro.capture.screenshot.widget.CheckedIconImageView;
import pro.capture.screenshot.widget.ColorSelectorView;
import pro.capture.screenshot.widget.HorizontalSelectView;

import app.capture.presenter.SkitchToolbarPresenter;

import app.capture2.BubbleItem;

import app.editor.settings.TextSettings;

public class FragmentSkitchEditBindingImpl extends FragmentSkitchEditBinding {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewIdMap = null;

	static {
		// Seven binding slots. The root in slot 0 includes segment_edit_confirm, which is placed
		// in slot 6.
		includes = new ViewDataBinding.IncludedLayouts(7);
		includes.setIncludes(0, new String[] {"segment_edit_confirm"}, new int[] {6}, new int[] {R.layout.segment_edit_confirm});
	}

	// views
	public final LinearLayout rootLayout;
	/**
	 * Kept across rebinds, so a new presenter is swapped into the same listener instead of
	 * creating another one.
	 */
	public PresenterClickListener clickListener;
	// dirty bits: 0x1 viewModel.color, 0x2 segmentEditConfirm, 0x4 viewModel.toolId,
	// 0x8 viewModel.size, 0x10 viewModel, 0x20 presenter, 0x40 items, 0x80 initial state
	public long dirtyFlags = -1L;

	public FragmentSkitchEditBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
	}
	public FragmentSkitchEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 4 is the number of observable slots. The slots map to: 1 tools layout, 2 color
		// selector, 3 eraser, 4 icon button, 5 tool selector.
		super(bindingComponent, root, 4
				, (SegmentEditConfirmBinding) bindings[6]
				, (ColorSelectorView) bindings[2]
				, (IconicsImageView) bindings[4]
				, (FlexboxLayout) bindings[1]
				, (CheckedIconImageView) bindings[3]
				, (HorizontalSelectView) bindings[5]
		);
		// Registers the included binding as a child, so that its changes reach onFieldChange
		// through slot 1.
		this.setContainedBinding(segmentEditConfirm);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		this.colorSelector.setTag(null);
		this.iconButton.setTag(null);
		this.toolsLayout.setTag(null);
		this.eraserButton.setTag(null);
		this.toolSelector.setTag(null);
		setRootTag(root);
		// invalidateAll sets only 0x80. Every branch mask in executeBindings contains 0x80, so the
		// first pass binds every view.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			// Copies and clears the mask under the lock. A change that arrives during binding sets
			// fresh bits for the next pass instead of being lost.
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		int toolStateHTextSize = 0;
		TextSettings viewModelValue = this.viewModel;
		boolean viewModelATextColorEqualsSkitchEraser = false;
		int toolStateGTextColor = 0;
		SkitchToolbarPresenter presenterValue = this.presenter;
		List<BubbleItem> itemsValue = this.items;
		PresenterClickListener clickListener = null;
		// 0x9d is 0x80|0x10|0x8|0x4|0x1. It matches the initial pass, a new view model, or a
		// change to any of its three watched fields.
		if ((dirtyFlags & 0x9dL) != 0) {
			if ((dirtyFlags & 0x91L) != 0) {
				ObservableInt viewModelColor = viewModelValue != null ? viewModelValue.lineSpacing : null;
				// Moves the slot 0 listener to the current color observable, or drops it when the
				// observable is null, so changes to an old view model stop triggering rebinds.
				this.updateRegistration(0, viewModelColor);
				if (viewModelColor != null) {
					// The color stays 0 when the view model or its color field is null.
					toolStateGTextColor = viewModelColor.get();
				}
			}
			if ((dirtyFlags & 0x94L) != 0) {
				ObservableInt viewModelToolId = viewModelValue != null ? viewModelValue.textSize : null;
				this.updateRegistration(2, viewModelToolId);
				// For example, if toolId holds R.id.skitch_eraser the eraser button is checked. A
				// null view model gives 0, which unchecks it.
				viewModelATextColorEqualsSkitchEraser = (viewModelToolId != null ? viewModelToolId.get() : 0) == R.id.skitch_eraser;
			}
			if ((dirtyFlags & 0x98L) != 0) {
				ObservableInt viewModelSize = viewModelValue != null ? viewModelValue.letterSpacing : null;
				this.updateRegistration(3, viewModelSize);
				if (viewModelSize != null) {
					toolStateHTextSize = viewModelSize.get();
				}
			}
		}
		// 0xa0 matches the initial pass or a new presenter. With a null presenter clickListener
		// stays null, and the three views below lose their listeners.
		if ((dirtyFlags & 0xa0L) != 0 && presenterValue != null) {
			PresenterClickListener presenterClickPresenterOnClickAndroidViewViewOnClickListener = this.clickListener;
			if (presenterClickPresenterOnClickAndroidViewViewOnClickListener == null) {
				presenterClickPresenterOnClickAndroidViewViewOnClickListener = new PresenterClickListener();
				this.clickListener = presenterClickPresenterOnClickAndroidViewViewOnClickListener;
			}
			// setPresenter returns the listener itself only when the presenter is non-null.
			clickListener = presenterClickPresenterOnClickAndroidViewViewOnClickListener.setPresenter(presenterValue);
		}
		if ((dirtyFlags & 0xa0L) != 0) {
			this.colorSelector.setOnClickListener(clickListener);
			this.iconButton.setOnClickListener(clickListener);
			this.eraserButton.setOnClickListener(clickListener);
			// The tool selector gets the presenter directly, null included.
			this.toolSelector.setPresenter(presenterValue);
		}
		if ((dirtyFlags & 0x91L) != 0) {
			this.colorSelector.setColor(toolStateGTextColor);
		}
		if ((dirtyFlags & 0x98L) != 0) {
			this.colorSelector.setSize(toolStateHTextSize);
		}
		if ((dirtyFlags & 0x94L) != 0) {
			this.eraserButton.setChecked(viewModelATextColorEqualsSkitchEraser);
		}
		// For example, after setItems only 0x40 is set. The mask 0xc0 matches here, while the view
		// model and presenter branches are skipped.
		if ((dirtyFlags & 0xc0L) != 0) {
			this.toolSelector.setItems(itemsValue);
		}
		// Only the initial pass selects the pencil, so later rebinds leave the selection alone.
		if ((dirtyFlags & 0x80L) != 0) {
			this.toolSelector.setSelectedId(R.id.skitch_pencil);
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
			this.dirtyFlags = 0x80L;
		}
		// Invalidates the include as well, so that both rebind in the same pass.
		this.segmentEditConfirm.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// localFieldId is the slot given to updateRegistration or to the contained binding. Each
		// handler sets its dirty bit and returns true, which schedules a rebind.
		switch (localFieldId) {
			case 0 :
				return onChangeToolStateG((ObservableInt) object, fieldId);
			case 1 :
				return onChangeSegmentEditConfirm((SegmentEditConfirmBinding) object, fieldId);
			case 2 :
				return onChangeToolStateA((ObservableInt) object, fieldId);
			case 3 :
				return onChangeToolStateH((ObservableInt) object, fieldId);
		}
		return false;
	}
	public final boolean onChangeToolStateG(ObservableInt ToolState, int fieldId) {
		// Only fieldId 0 marks the color dirty. Any other id is ignored and returns false.
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeSegmentEditConfirm(SegmentEditConfirmBinding SegmentEditConfirm, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeToolStateA(ObservableInt ToolState, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}
	public final boolean onChangeToolStateH(ObservableInt ToolState, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x8L;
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
			// Maps variable ids to setters: 22 is the view model, 10 the presenter and 6 the item
			// list. Unknown ids return false.
			case 22 :
				setViewModel((TextSettings) variable);
				return true;
			case 10 :
				setPresenter((SkitchToolbarPresenter) variable);
				return true;
			case 6 :
				// Unchecked cast. A value that is not a List fails here with ClassCastException.
				setItems((List<BubbleItem>) variable);
				return true;
		}
		return false;
	}

	public void setViewModel(TextSettings ViewModel) {
		this.viewModel = ViewModel;
		synchronized (this) {
			this.dirtyFlags |= 0x10L;
		}
		// Notifies observers of this binding that variable 22 changed, then schedules the rebind
		// that reads the 0x10 bit.
		notifyPropertyChanged(22);
		super.requestRebind();
	}
	public void setPresenter(SkitchToolbarPresenter Presenter) {
		this.presenter = Presenter;
		synchronized (this) {
			this.dirtyFlags |= 0x20L;
		}
		notifyPropertyChanged(10);
		super.requestRebind();
	}
	@Override
	public void setItems(List<BubbleItem> Items) {
		this.items = Items;
		synchronized (this) {
			this.dirtyFlags |= 0x40L;
		}
		notifyPropertyChanged(6);
		super.requestRebind();
	}

	/**
	 * Forwards clicks to a presenter that can be replaced without registering the listener again
	 * on each view.
	 */
	public static class PresenterClickListener implements android.view.View.OnClickListener{
		public SkitchToolbarPresenter presenter;
		public PresenterClickListener setPresenter(SkitchToolbarPresenter presenter) {
			this.presenter = presenter;
			if (presenter != null) {
				return this;
			}
			// Returns null for a null presenter, so executeBindings installs no listener at all.
			return null;
		}

		@Override
		public void onClick(android.view.View view) {
			// Reached only from views that got this listener while a non-null presenter was set.
			this.presenter.onClick(view);
		}
	}
}
