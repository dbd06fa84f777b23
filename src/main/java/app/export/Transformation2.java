/*
 * Common base for the export pipeline's RxJava Function steps; it adds no members.
 */
package app.export;

import io.reactivex.functions.Function;

public abstract class Transformation2<T, R> implements Function<T, R> {
}
