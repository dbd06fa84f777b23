/*
 * Abstract base that the package's single-input transforms extend; it adds nothing to Function.
 */
package app.bitmap;

import io.reactivex.functions.Function;

public abstract class BaseTransform<T, R> implements Function<T, R> {
}
