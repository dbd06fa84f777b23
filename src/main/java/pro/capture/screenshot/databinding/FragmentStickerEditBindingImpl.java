/*
 * Wires the sticker edit layout to its included sticker segment binding. The constructor maps
 * three slots, registers the include as a child and marks everything pending. Because no
 * expression here reads the presenter or view model, executeBindings only clears the mask and
 * rebinds the include. Invalidation and the lifecycle owner are passed on to the include so that
 * both stay in step.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.StickerPresenter;

import app.editor.settings.TextSettings;

public class FragmentStickerEditBindingImpl extends FragmentStickerEditBinding {

	public static final ViewDataBinding.IncludedLayouts includes;
	public static final SparseIntArray viewIdMap;

	static {
		// Three slots: the root in slot 0 includes segment_edit_sticker, placed in slot 1, and the
		// view pager found by id is placed in slot 2.
		includes = new ViewDataBinding.IncludedLayouts(3);
		includes.setIncludes(0, new String[] {"segment_edit_sticker"}, new int[] {1}, new int[] {R.layout.segment_edit_sticker});
		viewIdMap = new SparseIntArray();
		viewIdMap.put(R.id.sticker_view_pager, 2);
	}

	// views
	public final LinearLayout rootLayout;
	// dirty bits: 0x1 segmentEditSticker, 0x8 initial state
	public long dirtyFlags = -1L;

	public FragmentStickerEditBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
	}
	public FragmentStickerEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 1 is the single observable slot, used by the included binding.
		super(bindingComponent, root, 1
				, (SegmentEditStickerBinding) bindings[1]
				, (ViewPager) bindings[2]
		);
		// Registering the include as a child routes its change notices to onFieldChange slot 0.
		this.setContainedBinding(segmentEditSticker);
		this.rootLayout = (LinearLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			// Clearing the mask is the only work for this binding, because none of its views take
			// values.
			this.dirtyFlags = 0;
		}
		// Runs any pending work in the included sticker segment.
		ViewDataBinding.executeBindingsOn(this.segmentEditSticker);
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		// Also reports work that is pending inside the included binding.
		if (this.segmentEditSticker.hasPendingBindings()) {
			return true;
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 0x8L;
		}
		// Invalidates the include as well, so that both rebind in the same pass.
		this.segmentEditSticker.invalidateAll();
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Only slot 0, the include, is handled. Its handler sets 0x1 for fieldId 0.
		switch (localFieldId) {
			case 0 :
				return onChangeSegmentEditSticker((SegmentEditStickerBinding) object, fieldId);
		}
		return false;
	}
	public final boolean onChangeSegmentEditSticker(SegmentEditStickerBinding SegmentEditSticker, int fieldId) {
		if (fieldId == 0) {
			synchronized (this) {
				this.dirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	@Override
	public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
		super.setLifecycleOwner(lifecycleOwner);
		this.segmentEditSticker.setLifecycleOwner(lifecycleOwner);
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
				setPresenter((StickerPresenter) variable);
				return true;
		}
		return false;
	}

	public void setViewModel(TextSettings ViewModel) {
		// Stores the value without a dirty bit or a rebind, because nothing bound here reads it.
		this.viewModel = ViewModel;
	}
	public void setPresenter(StickerPresenter Presenter) {
		this.presenter = Presenter;
	}
}
