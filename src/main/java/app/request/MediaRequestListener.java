/*
 * Service that receives media request results, as a single URI, a pair of URIs or a changed list,
 * each with a string key.
 */
package app.request;

import android.net.Uri;

import java.util.List;

import app.service.Service;

public interface MediaRequestListener extends Service {

    void onUriResult(Uri uri, String key);

    void onUriPairResult(Uri first, Uri second, String key);

    void notifyUrisChanged(List<? extends Uri> uris, String key);
}
