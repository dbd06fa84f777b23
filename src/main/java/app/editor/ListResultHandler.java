/*
 * Function1 that casts its argument to List and passes it to onItemsChanged for the held fragment,
 * returning that method's result.
 */
package app.editor;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListResultHandler implements Function1 {

    public final ScreenshotListFragment editor;

    public ListResultHandler(final ScreenshotListFragment editor) {
        this.editor = editor;
    }

    @Override
    public final Object invoke(Object value) {
        return ScreenshotListFragment.onItemsChanged(this.editor, (List) value);
    }
}
