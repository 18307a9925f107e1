package android.databinding;

/**
 * The mapper that DataBindingUtil loads, as the data binding compiler makes it: it hands every
 * layout to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new uk.drameza.panicbuttonpro.DataBinderMapperImpl());
  }
}
