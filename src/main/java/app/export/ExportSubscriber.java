package app.export;

import app.capture2.ImageBatch;

import reactive.Emitter;
import reactive.Processor;

/**
 * Runs the split for one batch. Each saved slice is emitted as a Uri, followed by completion.
 */
public final class ExportSubscriber implements Processor {
    public final ImageBatch request;

    public ExportSubscriber(ImageBatch request) {
        this.request = request;
    }

    @Override
    public final void process(Emitter emitter) {
        LongImageSplitter.splitAndEmit(request, emitter);
    }
}
