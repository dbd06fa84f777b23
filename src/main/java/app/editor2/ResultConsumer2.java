/*
 * RxJava Consumer that casts each emission to ImageCrop and hands it, with its ResultHandler, to
 * ResultHandler.saveProgressBridge.
 */
package app.editor2;

import app.capture2.ImageCrop;
import io.reactivex.functions.Consumer;

public final class ResultConsumer2 implements Consumer {
    public final ResultHandler controller;

    public ResultConsumer2(ResultHandler resultHandler) {
        this.controller = resultHandler;
    }

    @Override
    public final void accept(Object target) {
        ResultHandler.saveProgressBridge(this.controller, (ImageCrop) target);
    }
}
