package androidx.databinding;

/**
 * The mapper that DataBindingUtil instantiates, which the data-binding compiler writes for each
 * app: it merges the app's own mapper (and, through it, its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.obvitro.wish.DataBinderMapperImpl());
  }
}
