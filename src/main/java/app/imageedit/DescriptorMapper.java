package app.imageedit;

public final class DescriptorMapper implements functions.Consumer {
    @Override
    public final Object apply(Object obj) {
        return ((language.LanguageType) obj).getDescriptor();
    }
}
