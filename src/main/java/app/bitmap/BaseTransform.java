/*
 * Abstract base that the package's single-input transforms extend; it adds nothing to qh.f_2.
 */
package app.bitmap;

public abstract class BaseTransform<T, R> implements qh.f_2<T, R> {
}
