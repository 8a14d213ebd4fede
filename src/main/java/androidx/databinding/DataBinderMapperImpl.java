package androidx.databinding;

/**
 * The app's mapper (normally generated): merges the presentation module's mapper with the mappers
 * it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.brasanix.mfg.diagnostic.presentation.DataBinderMapperImpl());
    }
}
