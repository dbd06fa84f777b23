package app.request;

import android.net.Uri;

import app.service.Service;

/**
 * Callback through which a file request's name, file name, type, URI and MIME type are set and
 * read.
 */
public interface FileRequestCallback extends Service {

    String getTitle();

    void setName(String name);

    void setFileName(String fileName);

    void setType(int position);

    String getMimeType();

    int getPosition();

    String resolveName(String name);

    void putString(String key, String value);

    String getPath(String name);

    String getSuffix(String name);

    String getFileName();

    void setUri(Uri uri);

    void setMimeType(String mimeType);
}
