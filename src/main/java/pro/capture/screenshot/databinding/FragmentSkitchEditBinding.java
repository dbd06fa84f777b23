/*
 * Declares the views and variables of the skitch edit layout, for a subclass to fill in. Both
 * inflate methods go through ViewDataBinding.inflateInternal with fragment_skitch_edit, which
 * builds the concrete binding and passes the views to this constructor. The presenter, item list
 * and text settings are public fields that the subclass reads when it rebinds. setItems is
 * abstract so the subclass can mark the list dirty as it stores it.
 */
package pro.capture.screenshot.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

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

public abstract class FragmentSkitchEditBinding extends ViewDataBinding {

	// views
	public final SegmentEditConfirmBinding segmentEditConfirm;
	/**
	 * In the subclass, this view takes the view model's color and size and forwards clicks to the
	 * presenter.
	 */
	public final ColorSelectorView colorSelector;
	public final IconicsImageView iconButton;
	public final FlexboxLayout toolsLayout;
	public final CheckedIconImageView eraserButton;
	/**
	 * In the subclass, this view receives the presenter and item list, and the pencil tool is
	 * selected on the first pass.
	 */
	public final HorizontalSelectView toolSelector;
	// variables
	public SkitchToolbarPresenter presenter;
	/**
	 * Tool entries that are pushed to toolSelector whenever setItems marks them dirty.
	 */
	public List<BubbleItem> items;
	public TextSettings viewModel;

	public FragmentSkitchEditBinding(Object _bindingComponent, View _root, int _localFieldCount
			, SegmentEditConfirmBinding segmentEditConfirm
			, ColorSelectorView colorSelector
			, IconicsImageView iconButton
			, FlexboxLayout toolsLayout
			, CheckedIconImageView eraserButton
			, HorizontalSelectView toolSelector) {
		// _localFieldCount is the number of observable slots the subclass registers and handles in
		// onFieldChange.
		super(_bindingComponent, _root, _localFieldCount);
		this.segmentEditConfirm = segmentEditConfirm;
		this.colorSelector = colorSelector;
		this.iconButton = iconButton;
		this.toolsLayout = toolsLayout;
		this.eraserButton = eraserButton;
		this.toolSelector = toolSelector;
	}
	public abstract void setItems(List<BubbleItem> items);

	public static FragmentSkitchEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@Deprecated
	public static FragmentSkitchEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
		// The view is attached to root only when attachToRoot is true.
		return (FragmentSkitchEditBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_skitch_edit, root, attachToRoot, component);
	}

}
