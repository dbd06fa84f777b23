/*
 * Service a request reports through: it supplies a message and an output URI, receives a Context
 * through attach, and takes logged events, errors and error reports.
 */
package app.request;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.service.Service;

public interface RequestCallback extends Service {

    String getMessage();

    Uri getOutputUri();

    void attach(Context context);

    void logEvent(String event, Bundle params);

    void logError(String event, Throwable throwable);

    void reportError(String error);
}
