package androidx.databinding;

/**
 * The app's data-binding mapper, which the data-binding compiler writes for each app: it joins
 * this app's layouts (com.dalvorix.starcomic.DataBinderMapperImpl) and those of its libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    addMapper(new com.dalvorix.starcomic.DataBinderMapperImpl());
  }
}
