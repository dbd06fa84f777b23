/*
 * RxJava Consumer that casts each emission to ImageCrop. It passes that item, with the captured
 * ResultHandler and BaseInflateActivity, to ResultHandler.saveSuccessBridge, and it holds the
 * activity reference for as long as the consumer lives.
 */
package app.editor2;

import app.capture2.ImageCrop;
import app.imageedit.BaseInflateActivity;
import io.reactivex.functions.Consumer;

public final class PairResultConsumer implements Consumer {
    public final ResultHandler controller;
    public final BaseInflateActivity target;

    public PairResultConsumer(ResultHandler resultHandler, BaseInflateActivity baseInflateActivity) {
        this.controller = resultHandler;
        this.target = baseInflateActivity;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.saveSuccessBridge(this.controller, this.target, (ImageCrop) t);
    }
}
