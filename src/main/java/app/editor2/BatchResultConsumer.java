/*
 * RxJava Consumer that pairs each emitted StitchSession with the StitchSession and int fixed at
 * construction. It passes all three, with the ResultHandler, to
 * ResultHandler.stitchItemProgressBridge, and an emission of any other type fails the cast.
 */
package app.editor2;

import app.capture2.StitchSession;
import io.reactivex.functions.Consumer;

public final class BatchResultConsumer implements Consumer {
    public final ResultHandler controller;
    public final StitchSession result;
    public final int errorCounter;

    public BatchResultConsumer(ResultHandler resultHandler, StitchSession stitchSession, int count) {
        this.controller = resultHandler;
        this.result = stitchSession;
        this.errorCounter = count;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.stitchItemProgressBridge(this.controller, this.result, this.errorCounter, (StitchSession) t);
    }
}
