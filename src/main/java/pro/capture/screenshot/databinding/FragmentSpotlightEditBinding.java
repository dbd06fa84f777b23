/*
 * Declares the views and variables of the spotlight edit layout, for a subclass to fill in. Both
 * inflate methods go through ViewDataBinding.inflateInternal with fragment_spotlight_edit, which
 * creates the concrete binding and passes the views to this constructor. The subclass checks the
 * four tool buttons against the view model's toolId and sends their clicks to the presenter.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.CheckedIconImageView;

import app.capture.presenter.SpotlightPresenter;

import app.editor.settings.TextSettings;

public abstract class FragmentSpotlightEditBinding extends ViewDataBinding {

	// views
	public final SegmentEditConfirmBinding segmentEditConfirm;
	/**
	 * The circle, draw and rect buttons are checked in the subclass when toolId matches their
	 * spotlight id.
	 */
	public final CheckedIconImageView circleButton;
	/**
	 * This button is never checked. Instead its alpha drops to 0.3 while the mosaic eraser tool is
	 * active.
	 */
	public final CheckedIconImageView mosaicButton;
	public final CheckedIconImageView drawButton;
	public final CheckedIconImageView rectButton;
	// variables
	public SpotlightPresenter presenter;
	/**
	 * Only its toolId is read, through an observable registered in the subclass.
	 */
	public TextSettings viewModel;

	public FragmentSpotlightEditBinding(Object _bindingComponent, View _root, int _localFieldCount
			, SegmentEditConfirmBinding segmentEditConfirm
			, CheckedIconImageView circleButton
			, CheckedIconImageView mosaicButton
			, CheckedIconImageView drawButton
			, CheckedIconImageView rectButton) {
		// _localFieldCount is the number of observable slots the subclass handles.
		super(_bindingComponent, _root, _localFieldCount);
		this.segmentEditConfirm = segmentEditConfirm;
		this.circleButton = circleButton;
		this.mosaicButton = mosaicButton;
		this.drawButton = drawButton;
		this.rectButton = rectButton;
	}

	public static FragmentSpotlightEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentSpotlightEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The view is attached to root only when attachToRoot is true.
		return (FragmentSpotlightEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_spotlight_edit, root, attachToRoot, component);
	}

}
