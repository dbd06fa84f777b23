/*
 * Receives the outcome of an activity-result request and turns it into a Result for a
 * ResultCallback. On success the recoverable pairs are mapped through WindowResultMapper and
 * appended to the deleted-URI list, and then Result.Success(true) is reported. On failure the
 * message is wrapped in an IllegalStateException inside Result.Error.
 */
package app.util;

import android.content.Intent;
import android.net.Uri;

import java.util.List;

import app.collection.CollectionUtil;
import app.core.UriPair;
import app.result.Result;
import app.result.ResultCallback;
import ipc.IpcResultCaller;

public class DeleteCallback extends IpcResultCaller.ActivityResultCallback {
    public final ResultCallback val$callback;
    public final List val$deletedUris;
    public final List val$recoverablePairs;

    public DeleteCallback(List list, List list2, ResultCallback resultCallback) {
        this.val$deletedUris = list;
        this.val$recoverablePairs = list2;
        this.val$callback = resultCallback;
    }

    public static Uri getOriginalUri(UriPair pair) {
        return (Uri) pair.original;
    }

    @Override
    public void onSuccess(Intent intent, boolean hasResult) {
        // The list is the one the creator passed in, so the creator sees these additions by the
        // time onResult runs.
        this.val$deletedUris.addAll(CollectionUtil.map(this.val$recoverablePairs, new WindowResultMapper()));
        this.val$callback.onResult(new Result.Success(true));
    }

    @Override
    public void onFailure(String errorMessage) {
        this.val$callback.onResult(new Result.Error(new IllegalStateException(errorMessage)));
    }
}
