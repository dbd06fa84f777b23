/*
 * Declares a DataFetcher of v_2 values that can also build an EncodeStrategy from Options.
 */
package app.imaging;

import u4.v_2;

public interface DataLoader<T> extends DataFetcher<v_2<T>> {

    EncodeStrategy buildFetcher(
        Options options);
}
