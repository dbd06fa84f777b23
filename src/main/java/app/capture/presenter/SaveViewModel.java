/*
 * Sends save-screen clicks, chosen by view id, to the SaveActionListener host: share, home, save,
 * preview, or share to a named app by its package. Nothing happens once the host is detached, or
 * while the brushWidth of the presenter's own BrushSettings is below 110.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.editor.settings.BrushSettings;
import listener.SaveActionListener;

/**
 * Presenter for the save screen; clicks are ignored until the model state (brushWidth) reaches 110.
 */
public class SaveViewModel extends BaseScreenPresenter<SaveActionListener> {

    /**
     * Each presenter makes its own BrushSettings, so its brushWidth starts at whatever
     * BrushSettings starts with.
     */
    public final BrushSettings presenter = new BrushSettings();

    public SaveViewModel(SaveActionListener activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) {
            return;
        }

        // For example, a width of 109 drops the click and 110 lets it through.
        if (presenter.brushWidth.get() < 110) {
            return;
        }

        int id = v.getId();
        if (id == R.id.save_share) {
            host.onShareClick();
        } else if (id == R.id.save_home) {
            host.onHomeClick();
        } else if (id == R.id.save_save) {
            host.onSaveClick(false);
        } else if (id == R.id.save_image_layout) {
            host.onPreviewClick();
        } else if (id == R.id.save_fb) {
            // Each app share passes a display name together with the package name of the app to
            // share to.
            host.onShareToApp("Facebook", "com.facebook.katana");
        } else if (id == R.id.save_ig) {
            host.onShareToApp("Instagram", "com.instagram.android");
        } else if (id == R.id.save_mg) {
            host.onShareToApp("Messenger", "com.facebook.orca");
        } else if (id == R.id.save_wc) {
            host.onShareToApp("Wechat", "com.tencent.mm");
        } else if (id == R.id.save_whatsapp) {
            host.onShareToApp("WhatsApp", "com.whatsapp");
        } else if (id == R.id.save_telegram) {
            // A click on any other id does nothing.
            host.onShareToApp("Telegram", "org.telegram.messenger");
        }
    }
}
