/*
 * Main editing toolbar fragment. It keeps the Lifecycle and ImageEditModel it was built with and
 * passes both to a MainEditPresenter. On view creation it fills the select view with seven tool
 * buttons, each built disabled. Each button then gets a secondary state that is true only while
 * the model is ready and not busy, so the buttons follow those two model flags. Both the items and
 * the presenter are handed to the select view.
 */
package app.editor;

import android.os.Bundle;
import android.view.View;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import photo.editor.ui.Lifecycle;
import app.capture2.BubbleItem;
import app.capture2.ToolConfig;
import app.editor2.MainEditPresenter;
import pro.capture.screenshot.databinding.FragmentMainEditBinding;
import viewmodel.ImageEditModel;
import androidx.databinding.ObservableBoolean;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public class MainEditFragment extends BaseEditFragment<FragmentMainEditBinding, MainEditPresenter> {
  public Lifecycle dataSource;
  public ImageEditModel editState;

  public MainEditFragment(Lifecycle dataSource, ImageEditModel state) {
    this.dataSource = dataSource;
    this.editState = state;
  }

  /**
   * Static accessor that returns the model passed to the constructor unchanged, so it is null if
   * null was given.
   */
  public static ImageEditModel getEditState(MainEditFragment fragment) {
    return fragment.editState;
  }

  public static MainEditFragment newInstance(Lifecycle lifecycle, ImageEditModel state) {
    return new MainEditFragment(lifecycle, state);
  }

  /**
   * Builds seven entries in a fixed order: crop, text, sticker, mosaic, skitch, spotlight, photo.
   * The text and photo entries also take a fourth argument, the boolean returned by c7.u0_2.b for
   * their own key. getString needs the fragment attached to a context, so this runs from
   * onViewCreated.
   */
  public List<ToolConfig> createToolItems() {
    List<ToolConfig> items = new ArrayList<>();
    items.add(new BubbleItem(R.id.main_crop, GoogleMaterial.Icon.gmd_crop.getName(), getString(R.string.action_crop)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_text, GoogleMaterial.Icon.gmd_title.getName(), getString(R.string.action_text), c7.u0_2.b("n_t_f_62", true)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_sticker, GoogleMaterial.Icon.gmd_insert_emoticon.getName(), getString(R.string.action_sticker)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_mosaic, GoogleMaterial.Icon.gmd_gradient.getName(), getString(R.string.action_mosaic)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_skitch, GoogleMaterial.Icon.gmd_brush.getName(), getString(R.string.action_skitch)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_spotlight, GoogleMaterial.Icon.gmd_vignette.getName(), getString(R.string.action_spotlight)).setEnabled(false));
    items.add(new BubbleItem(R.id.main_photo, GoogleMaterial.Icon.gmd_add_a_photo.getName(), getString(R.string.action_photo), c7.u0_2.b("n_ad_f", true)).setEnabled(false));
    return items;
  }

  @Override
  public MainEditPresenter createPresenter() {
    return new MainEditPresenter(dataSource, editState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    List<ToolConfig> items = createToolItems();
    for (int i = 0; i < items.size(); i++) {
      ToolConfig item = items.get(i);
      // The ObservableBoolean is built with ready and busy as dependencies and overrides get, so
      // its value is computed on every read. For example, ready=true and busy=false give true;
      // every other combination gives false.
      item.secondaryState = new ObservableBoolean(editState.ready, editState.busy) {
        @Override
        public boolean get() {
          return editState.ready.get() && !editState.busy.get();
        }
      };
    }
    // Items are handed over only after each has its secondary state, so the select view never
    // receives an entry without one.
    binding.selectView.setItems(items);
    binding.selectView.setPresenter(presenter);
  }
}
