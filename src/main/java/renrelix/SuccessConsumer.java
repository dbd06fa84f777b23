/*
 * Success callback of the capture pipeline, passing the saved ImageCrop to the fragment's
 * handleSaveSuccess through the static forwarder.
 */
package renrelix;

import app.capture2.ImageCrop;

import io.reactivex.functions.Consumer;

public final class SuccessConsumer implements Consumer<ImageCrop> {
    public final RenreLixFragment presenter;

    public SuccessConsumer(RenreLixFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(ImageCrop result) {
        RenreLixFragment.forwardSaveSuccess(presenter, result);
    }
}
