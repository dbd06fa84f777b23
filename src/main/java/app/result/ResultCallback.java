/*
 * Callback that receives a Result whose success type is T or a subtype.
 */
package app.result;

public interface ResultCallback<T> {
    void onResult(Result<? extends T> result);
}
