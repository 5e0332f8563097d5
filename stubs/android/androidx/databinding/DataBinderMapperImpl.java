/*
 * Stand-in for the class the data-binding compiler generates for the app: the app's own mapper
 * (com.cylevia.aijiati.DataBinderMapperImpl) joined to the runtime.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cylevia.aijiati.DataBinderMapperImpl());
    }
}
