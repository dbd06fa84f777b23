/*
 * Mosaic edit panel. Its presenter holds a shared SegmentMosaicModel, and three toolbar callbacks
 * each toggle one floating segment: the selector, the sizer or the depth control. Each segment is
 * a MosaicSegmentFragment built for its binding class. isSegmentShown removes whatever segment is
 * open and reports whether it was the requested kind. Pressing the same button again therefore
 * closes the segment, while a different button swaps it for another. Back closes the floating
 * tools first, then reports a tap on the mosaic item to the callback.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melmevan.markup.annotable.R;

import app.dialog.AppLog;
import app.dialog.AppMiscUtil;
import app.editor2.MosaicPresenter;
import bindings.ActivityStateBinding;
import photo.editor.ui.EditorSettings;
import photo.editor.ui.ToolbarListener;
import pro.capture.screenshot.databinding.FragmentMosaicEditBinding;
import pro.capture.screenshot.databinding.SegmentMosaicDeeperBinding;
import pro.capture.screenshot.databinding.SegmentMosaicSelectorBinding;
import pro.capture.screenshot.databinding.SegmentMosaicSizerBinding;
import segment.SegmentPicker;

public class MosaicEditFragment
    extends BaseEditFragment<FragmentMosaicEditBinding, MosaicPresenter>
    implements SegmentPicker.SegmentListener, ToolbarListener {
  public static final String TAG = AppMiscUtil.getClassName(MosaicEditFragment.class);
  public EditorSettings callback;

  public static MosaicEditFragment newInstance(EditorSettings callback) {
    MosaicEditFragment fragment = new MosaicEditFragment();
    // callback is set only here, and createPresenter reads it during onCreate, so the fragment
    // must be created through this method.
    fragment.callback = callback;
    return fragment;
  }

  @Override
  public MosaicPresenter createPresenter() {
    return new MosaicPresenter(callback, this);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Binds the presenter and its model into the included confirm layout.
    binding.confirmBinding.setViewModel(presenter);
    binding.confirmBinding.setItems(presenter.model);
  }

  @Override
  public void onDestroyView() {
    // Floating tools are removed before the base class tears down the view.
    removeFloatTools();
    super.onDestroyView();
  }

  @Override
  public void onViewClick(View view) {
    AppLog.logEvent("ImageEdit", "mos_select");
    if (!isSegmentShown(SegmentMosaicSelectorBinding.class)) {
      showFloatTools(MosaicSegmentFragment.newInstance(
          callback, presenter.model,
          SegmentMosaicSelectorBinding.class));
    }
  }

  @Override
  public void onViewShow(View view) {
    AppLog.logEvent("ImageEdit", "mos_size");
    if (!isSegmentShown(SegmentMosaicSizerBinding.class)) {
      // Copies the editor's current text size into the model, so the sizer opens with that value.
      presenter.model.setSize(callback.getTextSize());
      showFloatTools(MosaicSegmentFragment.newInstance(
          callback, presenter.model,
          SegmentMosaicSizerBinding.class));
    }
  }

  @Override
  public void onViewHide(View view) {
    AppLog.logEvent("ImageEdit", "mos_tint");
    if (!isSegmentShown(SegmentMosaicDeeperBinding.class)) {
      // Copies the editor's current text color into the model as the tint before the depth segment
      // opens.
      presenter.model.setTint(callback.getTextColor());
      showFloatTools(MosaicSegmentFragment.newInstance(
          callback, presenter.model,
          SegmentMosaicDeeperBinding.class));
    }
  }

  @Override
  public void onViewReady() {
    removeFloatTools();
  }

  @Override
  public boolean onBackPressed() {
    // The back press is always consumed: open tools are closed, otherwise the mosaic item is
    // reported as tapped.
    if (!hasToolsContainer()) {
      callback.onItemTapped(R.id.main_mosaic);
    } else {
      removeFloatTools();
    }
    return true;
  }

  @Override
  public void onFloatToolsRemoved() {
  }

  @Override
  public void onSegmentSelected() {
  }

  @Override
  public void onSkitchChanged(boolean isHighlighted) {
  }

  @Override
  public void refreshSkitchState() {
    // Keeps the model hidden and mirrors the editor's selected and highlighted state for the
    // mosaic item.
    presenter.model.setVisible(false)
      .setSelected(callback.isSelected(R.id.main_mosaic))
      .setHighlighted(callback.isHighlighted(R.id.main_mosaic));
  }

  /**
   * Has a side effect: any open segment is removed, whatever its kind. For example, with the sizer
   * open, a size tap removes it and returns true, so nothing new opens. A depth tap instead
   * removes the sizer and returns false, so the depth segment opens.
   */
  public final boolean isSegmentShown(Class<? extends ActivityStateBinding> segmentClass) {
    Fragment fragment = super.findChildFragment(MosaicSegmentFragment.TAG);
    if (fragment instanceof MosaicSegmentFragment) {
      removeFragment(fragment);
      return ((MosaicSegmentFragment) fragment).getSegmentClass() == segmentClass;
    }
    return false;
  }
}
