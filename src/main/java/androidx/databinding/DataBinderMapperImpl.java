package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: the app's layouts with those of the
 * modules it depends on (pro.capture.screenshot.DataBinderMapperImpl collects them).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new pro.capture.screenshot.DataBinderMapperImpl());
    }
}
