package app.util;

import app.core.UriPair;
import kotlin.jvm.functions.Function1;

/**
 * Maps a pair to the uri the caller asked to delete.
 */
public final class WindowResultMapper implements Function1 {
    @Override
    public final Object invoke(Object pair) {
        return DeleteCallback.getOriginalUri((UriPair) pair);
    }
}
