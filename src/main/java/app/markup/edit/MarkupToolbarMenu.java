/*
 * Provides a markup editor panel that turns a view and a settings object into a presenter and a
 * fixed toolbar. The constructor stores both objects. createPresenter later passes those same
 * stored objects to a new MarkupEditPresenter. buildActions returns seven toolbar entries, each
 * pairing a resource id, an icon name and a localized label. The nested Companion gives a factory
 * that only calls the constructor.
 */
package app.markup.edit;

import com.melmevan.markup.annotable.R;

import java.util.ArrayList;
import java.util.List;

import app.editor.panel.MainEditFragment;

import app.editor.settings.ObjectSettings;

import app.capture.presenter.MainPresenter;

import dortedex.ImportClickHandler;

import observers.RefreshObserver;

import app.capture2.BubbleItem;

import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;

public final class MarkupToolbarMenu extends MainEditFragment {
   /**
    * Shared factory instance, so callers can write MarkupToolbarMenu.Companion.create(...) instead
    * of using the constructor.
    */
   public static final MarkupToolbarMenu.Companion Companion = new MarkupToolbarMenu.Companion();
   public final RefreshObserver markupView;
   public final ObjectSettings imageViewModel;


   @Override
   public MainPresenter createPresenter() {
      // Each call builds a new presenter, but every presenter gets the same view and settings
      // objects stored by the constructor.
      return  new ImportClickHandler(this.markupView, this.imageViewModel);
   }

   // Toolbar entries of the markup editor; none of them is checkable.
   @Override
   public List<BubbleItem> buildActions() {
      // Insertion order is the toolbar order: text, crop, sticker, skitch, spotlight, mosaic,
      // photo, giving seven entries in total.
      List<BubbleItem> list = new ArrayList<>();
      String  string;
      string = this.getString(R.string.action_text);
      // The icon goes in as the enum constant's name string, not the enum value, and the entry
      // actually added is the one returned by setSelectable(false).
      BubbleItem actionItem = (new BubbleItem(R.id.main_text, GoogleMaterial.Icon.gmd_title.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_crop);
      actionItem = (new BubbleItem(R.id.main_crop, GoogleMaterial.Icon.gmd_crop.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_sticker);
      actionItem = (new BubbleItem(R.id.main_sticker, GoogleMaterial.Icon.gmd_insert_emoticon.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_skitch);
      actionItem = (new BubbleItem(R.id.main_skitch, GoogleMaterial.Icon.gmd_brush.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_spotlight);
      actionItem = (new BubbleItem(R.id.main_spotlight, GoogleMaterial.Icon.gmd_vignette.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_mosaic);
      actionItem = (new BubbleItem(R.id.main_mosaic, GoogleMaterial.Icon.gmd_gradient.name(), string)).setSelectable(false);
      list.add(actionItem);
      string = this.getString(R.string.action_photo);
      actionItem = (new BubbleItem(R.id.main_photo, GoogleMaterial.Icon.gmd_add_a_photo.name(), string)).setSelectable(false);
      list.add(actionItem);
      return list;
   }

   /**
    * Both arguments go to the superclass and are also kept in this class's own final fields for
    * createPresenter.
    */
   public MarkupToolbarMenu(RefreshObserver markupEditView, ObjectSettings imageEditVM) {
      super(markupEditView, imageEditVM);
      this.markupView = markupEditView;
      this.imageViewModel = imageEditVM;
   }

   public static final class Companion {
      /**
       * Returns a new instance on every call.
       */
      public final MarkupToolbarMenu create(RefreshObserver markupEditView, ObjectSettings imageEditVM) {
         return new MarkupToolbarMenu(markupEditView, imageEditVM);
      }

      public Companion() {
      }
   }
}
