/*
 * Declares the views of the sticker list layout, a page indicator and a recycler view, with no
 * data variables. Both inflate methods go through ViewDataBinding.inflateInternal with
 * fragment_sticker_list, which builds the concrete binding and passes these views to the
 * constructor. Callers fill the list and drive the indicator themselves.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.indicator.CirclePageIndicator;

public abstract class FragmentStickerListBinding extends ViewDataBinding {

	// views
	public final CirclePageIndicator pageIndicator;
	/**
	 * The list view has no bound values. Callers set its adapter and layout.
	 */
	public final RecyclerView recyclerView;

	public FragmentStickerListBinding(Object _bindingComponent, View _root, int _localFieldCount
			, CirclePageIndicator pageIndicator
			, RecyclerView recyclerView) {
		// _localFieldCount is the number of observable slots the subclass handles.
		super(_bindingComponent, _root, _localFieldCount);
		this.pageIndicator = pageIndicator;
		this.recyclerView = recyclerView;
	}
	public static FragmentStickerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentStickerListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The view is attached to root only when attachToRoot is true.
		return (FragmentStickerListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_list, root, attachToRoot, component);
	}

}
