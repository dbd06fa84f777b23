/*
 * A Kotlin function that maps a LanguageType argument to its descriptor.
 */
package app.imageedit;

import kotlin.jvm.functions.Function1;

public final class DescriptorMapper implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return ((language.LanguageType) obj).getDescriptor();
    }
}
