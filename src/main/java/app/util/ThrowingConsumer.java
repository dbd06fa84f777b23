package app.util;

/**
 * A consumer that may fail: ImageSaver hands it the output stream of the file it writes.
 */
public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
