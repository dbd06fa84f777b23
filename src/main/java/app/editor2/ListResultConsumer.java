/*
 * RxJava Consumer that casts each emitted item to ImageInfo and passes it, with the captured list
 * and view, to the static ResultHandler.addStitchItem. No handler instance is involved.
 */
package app.editor2;

import android.view.View;

import app.capture2.ImageInfo;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class ListResultConsumer implements Consumer {
    public final View view;
    public final List itemList;

    public ListResultConsumer(List list, View view) {
        this.itemList = list;
        this.view = view;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.addStitchItem(itemList, this.view, (ImageInfo) t);
    }
}
