/*
 * RxJava subscribe source: on every subscription it passes the held UriList and that subscriber's
 * emitter to PdfExport.exportPdf, so each subscriber triggers its own call.
 */
package app.export;

import app.capture2.UriList;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ProcessorAdapter implements ObservableOnSubscribe {
  public final UriList processor;

  public ProcessorAdapter(UriList processor) {
    this.processor = processor;
  }

  @Override
  public final void subscribe(ObservableEmitter emitter) {
    PdfExport.exportPdf(this.processor, emitter);
  }
}
