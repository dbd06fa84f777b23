/*
 * Binds the screenshot fragment layout. The constructor maps the inflated views into four slots,
 * passes the ad container, recycler view and state view to the base class, and tags the root. No
 * binding expression reads the view model, so executeBindings only clears the dirty mask. The
 * stored view model is only kept for callers to read.
 */
package pro.capture.screenshot.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.melmevan.markup.annotable.R;

import viewmodel.ScreenshotViewModel;

public class FragmentScreenshotBindingImpl extends FragmentScreenshotBinding {

	public static final ViewDataBinding.IncludedLayouts includes = null;
	/**
	 * Maps view ids to slots in the bindings array. Slot 0 holds the root frame, so the entries
	 * start at 1 and mapBindings is asked for 4 slots.
	 */
	public static final SparseIntArray viewIdMap = new SparseIntArray();

	static {
		viewIdMap.put(R.id.ad_container, 1);
		viewIdMap.put(R.id.recyclerview, 2);
		viewIdMap.put(R.id.state_view, 3);
	}

	// views
	public final FrameLayout rootLayout;
	// 0x2: everything pending after invalidateAll
	public long dirtyFlags = -1L;

	public FragmentScreenshotBindingImpl(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
	}

	public FragmentScreenshotBindingImpl(DataBindingComponent bindingComponent, View root,
										  Object[] bindings) {
		super(bindingComponent, root, 0
				, (AdContainerView) bindings[1]
				, (RecyclerView) bindings[2]
				, (StateView) bindings[3]
		);
		this.rootLayout = (FrameLayout) bindings[0];
		this.rootLayout.setTag(null);
		setRootTag(root);
		// Leaves the binding marked pending, so executeBindings runs once on the next pass.
		invalidateAll();
	}

	@Override
	public void executeBindings() {
		synchronized (this) {
			this.dirtyFlags = 0;
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (this.dirtyFlags != 0L) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			this.dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Only variable id 21 is accepted. Any other id returns false so the caller knows this
		// layout has no such variable.
		if (21 == variableId) {
			setViewModel((ScreenshotViewModel) variable);
		}
		else {
			return false;
		}
		return true;
	}

	public void setViewModel(ScreenshotViewModel ViewModel) {
		// Stores the value without setting a dirty bit or requesting a rebind, because
		// executeBindings never reads it.
		this.mViewModel = ViewModel;
	}
}
