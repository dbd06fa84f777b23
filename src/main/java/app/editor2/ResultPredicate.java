/*
 * Stateless RxJava Predicate that casts each item to ImageCrop and lets ResultHandler.isCancelCode
 * decide whether the item passes.
 */
package app.editor2;

import app.capture2.ImageCrop;
import io.reactivex.functions.Predicate;

public final class ResultPredicate implements Predicate {
    public ResultPredicate() {
    }

    @Override
    public final boolean test(Object t) {
        return ResultHandler.isCancelCode((ImageCrop) t);
    }
}
