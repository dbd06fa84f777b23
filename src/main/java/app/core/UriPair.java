package app.core;

/**
 * Two values kept together: the one to act on and the one the caller knows it by.
 */
public final class UriPair<S, O> {
    public final S source;
    public final O original;

    public UriPair(S source, O original) {
        this.source = source;
        this.original = original;
    }

    public static <S, O> UriPair<S, O> of(S source, O original) {
        return new UriPair<>(source, original);
    }
}
