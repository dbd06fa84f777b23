/*
 * Deletes and saves media files, choosing between direct file access and MediaStore. Both
 * deleteMediaFiles and saveToMediaStore use the file system when the API level is below 30, when
 * the file sits directly in the cache directory, or when StorageAccess reports manage access;
 * otherwise they go through ContentResolver. Deletions blocked by a recoverable security exception
 * are gathered into one delete request, and DeleteCallback reports its result. Results outside the
 * cache directory are announced to MediaRequestListener.
 */
package app.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.collection.CollectionUtil;
import app.core.BitmapCompressor;
import app.core.UriPair;
import media.ImageFormat;
import app.request.MediaRequestListener;
import app.request.RequestLauncher;
import app.result.Result;
import app.result.ResultCallback;
import lookup.ServiceLocator;
import app.storage.StorageAccess;

public class ImageSaver {
    public static Uri getSourceUri(UriPair uris) {
        return (Uri) uris.source;
    }

    public static void dispatchResult(ResultCallback callback, Result result) {
        callback.onResult(result);
    }

    public static void copyFileToStream(Uri uri, OutputStream outputStream) throws FileNotFoundException {
        FileInputStream input = null;
        try {
            // The URI's path is opened as a plain file; the finally block runs even when opening
            // throws and input is still null.
            input = new FileInputStream(uri.getPath());
            IoUtils.copyStream(input, outputStream);
        } finally {
            IoUtils.closeQuietly(input);
        }
    }

    public static void trashMediaFiles(List mediaUri, ImageFormat format, ResultCallback callback, Result result) {
        // Listeners are notified first with the format's string form; the result is then passed
        // through runOnMain, which runs it inline if already on the main thread.
        ServiceLocator.get(MediaRequestListener.class).notifyUrisChanged(mediaUri, format.toString());
        if (callback != null) {
            MainThread.runOnMain(new CallbackRunnable(callback, result));
        }
    }

    public static void deleteMediaFiles(Context context, List<Uri> mediaUris, ImageFormat format, ResultCallback<Boolean> allCallback) {
        List<Uri> deletedUris = new ArrayList<>();
        // deletedUris is shared between this composite callback and DeleteCallback, which appends
        // to it before reporting.
        ResultCallback callback = new CompositeCallback(deletedUris, format, allCallback);
        // Null or empty input returns without ever invoking the callback.
        if (mediaUris == null || mediaUris.size() <= 0) {
            return;
        }
        // Works on a copy so that deleted URIs can be removed during iteration; whatever is left
        // afterwards marks the failures.
        List<Uri> list = new ArrayList<>(mediaUris);
        List<UriPair> arrayList = new ArrayList<>();
        Iterator<Uri> it = list.iterator();
        while (it.hasNext()) {
            Uri mediaUri = it.next();
            Uri deleteUri = mediaUri;
            try {
                File file = new File(mediaUri.getPath());
                boolean result = false;
                // Direct deletion applies below API 30, for files directly inside the cache
                // directory, or with manage access; every other file goes through ContentResolver.
                if (Build.VERSION.SDK_INT < 30

                        || file.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath())

                        || StorageAccess.hasManageAccess()) {
                    result = FileUtils.deleteFile(context, new File(mediaUri.getPath()));
                } else {
                    // A file URI is first translated into its MediaStore content URI, so the
                    // delete targets the row recorded for that path.
                    if ("file".equalsIgnoreCase(mediaUri.getScheme())) {
                        deleteUri = findMediaStoreUri(context, mediaUri, format);
                    }
                    if (ContentDeleteUtils.delete(context.getContentResolver(), deleteUri, null) > 0) {
                        result = true;
                    }
                }
                if (result) {
                    it.remove();
                    // Files in the cache directory are removed from the working list but never
                    // recorded in deletedUris.
                    if (!file.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath())) {
                        deletedUris.add(mediaUri);
                    }
                }
            } catch (Exception e) {
                // Recoverable failures on Android 11+ are collected for a user-confirmed delete request
                if (SdkVersion.isSdkAtLeast(30) && SecurityExceptionChecker.isRecoverableSecurityException(e)) {
                    // The pair keeps the URI actually passed to delete next to the URI the caller
                    // supplied.
                    arrayList.add(UriPair.of(deleteUri, mediaUri));
                }
                Log.errorWithStack("MediaUtil", e, "delete %s failed, recoverable: %s", deleteUri, !arrayList.isEmpty());
            }
        }
        // Any recoverable failure hands the remaining work to a MediaStore_DeleteRequest, and the
        // callback then fires from DeleteCallback instead of here.
        if (!arrayList.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("data", (ArrayList) CollectionUtil.map(arrayList, new ResultMapper()));
            ((RequestLauncher) ServiceLocator.get(RequestLauncher.class)).startRequest(context, "MediaStore_DeleteRequest", bundle, new DeleteCallback(deletedUris, arrayList, callback));
            return;
        }
        // Success carries true only when every URI was deleted: deleting two of three gives false.
        // Non-recoverable failures also end as Success(false), not as Error.
        callback.onResult(new Result.Success<>(Boolean.valueOf(list.isEmpty())));
    }

    public static Uri findMediaStoreUri(Context context, Uri fileUri, ImageFormat format) {
        // Searches the video or image collection according to the format, matching the _data
        // column against the file path; returns null when no row matches.
        Uri uri = ImageFormat.isVideo(format) ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
        Cursor cursor = context.getContentResolver().query(uri, null, "_data=?", new String[]{fileUri.getPath()}, null);
        Uri mediaUri = null;
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToPosition(0);
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                mediaUri = ContentUris.withAppendedId(uri, id);
            }
        } catch (Throwable th) {
            try {
                cursor.close();
            } catch (Throwable th2) {
                th.addSuppressed(th2);
            }
            throw th;
        }
        cursor.close();
        return mediaUri;
    }

    public static Uri saveToMediaStore(Context context, Uri cacheUri, Uri targetUri, ImageFormat format) {
        File targetFile = new File(targetUri.getPath());
        UriStreamWriter writer = new UriStreamWriter(cacheUri);
        Uri result;
        // Uses the same rule as deletion: MediaStore insertion happens only on API 30 and up, for
        // files outside the cache directory, without manage access.
        if (Build.VERSION.SDK_INT >= 30 && !targetFile.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath()) && !StorageAccess.hasManageAccess()) {
            result = writeViaMediaStore(context, targetFile, format, writer);
        } else {
            result = writeLegacyFile(context, targetFile, writer);
        }
        // A null result is not announced, and neither is a file in the cache directory.
        if (result != null && !targetFile.getParentFile().getPath().equals(FileUtils.getCacheDirectory().getPath())) {
            ((MediaRequestListener) ServiceLocator.get(MediaRequestListener.class)).onUriResult(result, format.toString());
        }
        return result;
    }

    public static Uri writeLegacyFile(Context context, File targetFile, ThrowingConsumer<OutputStream> writer) {
        FileOutputStream out = null;
        try {
            try {
                // A null stream becomes a FileNotFoundException; any failure is rethrown unchecked
                // after the stream is closed.
                out = FileUtils.openOutputStream2(context, targetFile);
                if (out != null) {
                    writer.accept(out);
                    return Uri.fromFile(targetFile);
                }
                throw new FileNotFoundException("getOutputStream error " + targetFile.getPath());
            } finally {
                IoUtils.closeQuietly(out);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static Uri writeViaMediaStore(Context context, File targetFile, ImageFormat format, ThrowingConsumer<OutputStream> writer) {
        OutputStream out = null;
        try {
            Uri insertUri;
            ContentValues values = new ContentValues();
            values.put("_display_name", targetFile.getName());
            values.put("mime_type", format.getMimeType());
            // The external collection is used when external storage is mounted; otherwise the
            // internal one is used.
            if (Environment.getExternalStorageState().equals("mounted")) {
                insertUri = ImageFormat.isVideo(format) ? MediaStore.Video.Media.getContentUri("external") : MediaStore.Images.Media.getContentUri("external");
            } else {
                insertUri = ImageFormat.isVideo(format) ? MediaStore.Video.Media.getContentUri("internal") : MediaStore.Images.Media.getContentUri("internal");
            }
            String dirName = BitmapCompressor.getDirectory(targetFile.getParentFile()).getName();
            // relative_path is Movies or Pictures plus the directory name from BitmapCompressor;
            // for example, an image whose directory is named Shots goes to Pictures/Shots.
            values.put("relative_path", (ImageFormat.isVideo(format) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/" + dirName);
            // The entry stays marked pending while bytes are written; the flag is cleared only
            // after the writer succeeds.
            values.put("is_pending", 1);
            Uri uri = context.getContentResolver().insert(insertUri, values);
            if (uri != null) {
                try {
                    out = context.getContentResolver().openOutputStream(uri);
                    if (out != null) {
                        writer.accept(out);
                        values.put("is_pending", 0);
                        context.getContentResolver().update(uri, values, null, null);
                        // Returns a file URI built from the target path, not the content URI that
                        // was inserted.
                        return Uri.fromFile(targetFile);
                    }
                    throw new FileNotFoundException("openOutputStream error " + targetFile.getPath());
                } catch (Exception e) {
                    // A failed write deletes the inserted row so that no half-written pending
                    // entry remains, and the error is then rethrown.
                    context.getContentResolver().delete(uri, null, null);
                    throw e;
                }
            }
            // Reached when insert returns null.
            throw new FileNotFoundException("getInsertUri error " + targetFile.getPath());
        } catch (Throwable e2) {
            throw rethrow(e2);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without wrapping; the
        // RuntimeException return type exists only so callers can write throw rethrow(e).
        throw (T) thrown;
    }

}
