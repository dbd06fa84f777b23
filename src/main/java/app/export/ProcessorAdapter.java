package app.export;

import app.capture2.UriList;
import streams.Emitter;
import streams.EmitterHandler;

public final class ProcessorAdapter implements EmitterHandler {
  public final UriList processor;

  public ProcessorAdapter(UriList processor) {
    this.processor = processor;
  }

  @Override
  public final void process(Emitter emitter) {
    // Hands the list and emitter to PdfExport, which produces the events.
    PdfExport.exportPdf(this.processor, emitter);
  }
}
