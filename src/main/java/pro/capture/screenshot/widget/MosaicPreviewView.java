/*
 * Image view that shows a rotated bitmap preview and schedules hideRunnable on the main thread
 * 1500 ms after each showBitmap. Visibility changes are animated with a delayed transition on the
 * parent.
 */
package pro.capture.screenshot.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import androidx.transition.TransitionManager;

import app.widget2.MosaicPreviewRunnable;

import app.util.MainThread;

public class MosaicPreviewView extends AppCompatImageView {

   public final Runnable hideRunnable = new MosaicPreviewRunnable(this);

   public MosaicPreviewView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public MosaicPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   public static void hidePreview(MosaicPreviewView view) {
      view.hideView();
   }

   public final void beginParentTransition() {
      ViewGroup parent = (ViewGroup)this.getParent();
      // Without a parent no transition starts and the visibility change is applied directly.
      if(parent != null) {
         TransitionManager.beginDelayedTransition(parent);
      }

   }

   public final void hideView() {
      this.beginParentTransition();
      this.setVisibility(8);
   }

   public void showBitmap(Bitmap bitmap, float rotation) {
      this.setImageBitmap(bitmap);
      this.setRotation(rotation);
      // Cancelling first means each call restarts the full delay, so rapid calls keep the preview
      // up.
      MainThread.cancelOnMain(this.hideRunnable);
      MainThread.postOnMainDelayed(this.hideRunnable, 1500L);
      // A transition starts only when the view was not already visible, so repeated calls just
      // swap the image.
      if(this.getVisibility() != View.VISIBLE) {
         this.beginParentTransition();
         this.setVisibility(0);
      }

      this.invalidate();
   }
}
