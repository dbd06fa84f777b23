package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.capture.main.mvp.model.SaveModel;
import app.capture.main.mvp.view.SaveView;

/**
 * Presenter for the save screen; clicks are ignored until the model state reaches 110.
 */
public class SaveActivityPresenter extends BasePresenter<SaveView> {

    public final SaveModel limits = new SaveModel();

    public SaveActivityPresenter(SaveView activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }

        // States below 110 block every button on this screen.
        if (limits.state.g() < 110) {
            return;
        }

        int id = v.getId();
        if (id == R.id.save_share) {
            view.share();
        } else if (id == R.id.save_home) {
            view.goHome();
        } else if (id == R.id.save_save) {
            view.save(false);
        } else if (id == R.id.save_image_layout) {
            view.previewImage();
        } else if (id == R.id.save_fb) {
            // Each share target passes a display name and the app's package name.
            view.shareTo("Facebook", "com.facebook.katana");
        } else if (id == R.id.save_ig) {
            view.shareTo("Instagram", "com.instagram.android");
        } else if (id == R.id.save_mg) {
            view.shareTo("Messenger", "com.facebook.orca");
        } else if (id == R.id.save_wc) {
            view.shareTo("Wechat", "com.tencent.mm");
        } else if (id == R.id.save_whatsapp) {
            view.shareTo("WhatsApp", "com.whatsapp");
        } else if (id == R.id.save_telegram) {
            view.shareTo("Telegram", "org.telegram.messenger");
        }
    }
}
