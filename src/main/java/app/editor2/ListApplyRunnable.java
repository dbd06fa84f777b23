/*
 * RxJava Action that, when run, hands its ResultHandler and the list captured at construction to
 * ResultHandler.decodeSuccessBridge. Because the list reference is shared with the creator, items
 * added later are seen.
 */
package app.editor2;

import io.reactivex.functions.Action;

import java.util.List;

public final class ListApplyRunnable implements Action {
    public final ResultHandler controller;
    public final List itemList;

    public ListApplyRunnable(ResultHandler resultHandler, List list) {
        this.controller = resultHandler;
        this.itemList = list;
    }

    @Override
    public final void run() {
        ResultHandler.decodeSuccessBridge(this.controller, this.itemList);
    }
}
