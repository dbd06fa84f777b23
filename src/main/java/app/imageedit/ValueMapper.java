package app.imageedit;

public final class ValueMapper implements functions.Consumer {
    @Override
    public final Object apply(Object obj) {
        return ((language.LanguageType) obj).getValue();
    }
}
