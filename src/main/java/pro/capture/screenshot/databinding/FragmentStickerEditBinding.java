/*
 * Declares the views and variables of the sticker edit layout: an included sticker segment and a
 * view pager. Both inflate methods go through ViewDataBinding.inflateInternal with
 * fragment_sticker_edit, which builds the concrete binding and passes the views to this
 * constructor. The presenter and view model fields are stored by the subclass, but none of its
 * bindings read them.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.melmevan.markup.annotable.R;

import app.capture.presenter.StickerPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentStickerEditBinding extends ViewDataBinding {

	// views
	public final SegmentEditStickerBinding segmentEditSticker;
	/**
	 * The pager is only exposed here. The subclass binds no values to it.
	 */
	public final ViewPager stickerViewPager;
	// variables
	public StickerPresenter presenter;
	public TextSettings viewModel;

	public FragmentStickerEditBinding(Object _bindingComponent, View _root, int _localFieldCount
			, SegmentEditStickerBinding segmentEditSticker
			, ViewPager stickerViewPager) {
		// _localFieldCount is the number of observable slots the subclass handles.
		super(_bindingComponent, _root, _localFieldCount);
		this.segmentEditSticker = segmentEditSticker;
		this.stickerViewPager = stickerViewPager;
	}

	public static FragmentStickerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentStickerEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The view is attached to root only when attachToRoot is true.
		return (FragmentStickerEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_edit, root, attachToRoot, component);
	}

}
