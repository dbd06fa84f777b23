/*
 * Sets up the main edit toolbar. buildActions creates seven selectable actions, and onViewCreated
 * gives each one a condition over the shared ObjectSettings' locked and hidden observables. It
 * then hands the actions and the presenter to the select view. createPresenter builds a
 * MainPresenter from the same listener and settings passed to the constructor.
 */
package app.editor.panel;

import android.os.Bundle;
import android.view.View;

import app.capture.presenter.MainPresenter;
import app.editor.settings.ObjectSettings;

import com.melmevan.markup.annotable.R;

import app.util.PreferenceStore;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

import java.util.ArrayList;
import java.util.List;

import app.capture2.BubbleItem;

import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;

import pro.capture.screenshot.databinding.FragmentMainEditBinding;

import callback.ToolListener;

/**
 * Main Edit Panel
 */
public class MainEditFragment extends EditToolFragment<FragmentMainEditBinding, MainPresenter> {

    /**
     * Settings of the current object; its locked and hidden observables gate every toolbar action.
     */
    public ObjectSettings sharedState;

    public ToolListener listener;

    /**
     * Both arguments must be set here, because createPresenter and onViewCreated read them.
     */
    public MainEditFragment(ToolListener thisObject, ObjectSettings state) {
        this.listener = thisObject;
        this.sharedState = state;
    }

    /**
     * Static accessor that the anonymous conditions use to read the current sharedState.
     */
    public static ObjectSettings getSharedState(MainEditFragment thisObject) {
        return thisObject.sharedState;
    }

    public static MainEditFragment newInstance(ToolListener thisObject, ObjectSettings objectViewModel) {
        return new MainEditFragment(thisObject, objectViewModel);
    }

    /**
     * Seven actions in toolbar order, all unselected; text and photo also take a Prefs boolean
     * (keys n_t_f_62 and n_ad_f, default true) as a fourth argument.
     */
    public List<BubbleItem> buildActions() {
        final List<BubbleItem> actions = new ArrayList<>();
        actions.add(new BubbleItem(R.id.main_crop, GoogleMaterial.Icon.gmd_crop.getName(), getString(R.string.action_crop)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_text, GoogleMaterial.Icon.gmd_title.getName(), getString(R.string.action_text), PreferenceStore.getBooleanPref("n_t_f_62", true)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_sticker, GoogleMaterial.Icon.gmd_insert_emoticon.getName(), getString(R.string.action_sticker)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_mosaic, GoogleMaterial.Icon.gmd_gradient.getName(), getString(R.string.action_mosaic)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_skitch, GoogleMaterial.Icon.gmd_brush.getName(), getString(R.string.action_skitch)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_spotlight, GoogleMaterial.Icon.gmd_vignette.getName(), getString(R.string.action_spotlight)).setSelected(false));
        actions.add(new BubbleItem(R.id.main_photo, GoogleMaterial.Icon.gmd_add_a_photo.getName(), getString(R.string.action_photo), PreferenceStore.getBooleanPref("n_ad_f", true)).setSelected(false));
        return actions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // this function assign actions to toolbar buttons.
        List<BubbleItem> actions = buildActions();
        // create a conditional observable that changes value when these observables change
        for (BubbleItem action : actions) {
            ObjectSettings settings = this.sharedState;
            // Each action gets its own condition instance, watching the same two observables.
            Observable[] dependencies = {settings.locked, settings.hidden};
            action.secondaryState = new ObservableBoolean(dependencies) {
                @Override
                public boolean get() {
                    // True only when locked is true and hidden is false; for example, locked=true
                    // with hidden=true disables every action.
                    return getSharedState(MainEditFragment.this).locked.get() &&
                            !getSharedState(MainEditFragment.this).hidden.get();
                }
            };
        }
        // Items are set first, then the presenter is attached to the select view.
        binding.selectView.setItems(actions);
        binding.selectView.setPresenter(presenter);
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter(listener, sharedState);
    }
}
