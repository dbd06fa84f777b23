package app.billing;

import android.content.Context;

import java.io.InputStream;

import app.service.Service;

/**
 * Supplies billing its config string and raw resource stream.
 */
public interface ResourceProvider extends Service {
    String getConfigString();

    InputStream openRawStream(Context context);
}
