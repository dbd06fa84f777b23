package app.util;

import app.core.UriPair;
import kotlin.jvm.functions.Function1;

/**
 * Maps a pair to the uri the delete request acts on.
 */
public final class ResultMapper implements Function1 {
    @Override
    public final Object invoke(Object pair) {
        return ImageSaver.getSourceUri((UriPair) pair);
    }
}
