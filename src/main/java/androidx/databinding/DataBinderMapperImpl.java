/*
 * Registers the app's own binding mapper, so layout and variable lookups are answered by it.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil looks up: it merges the app's binding mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.miderel.fakegps.DataBinderMapperImpl());
    }
}
