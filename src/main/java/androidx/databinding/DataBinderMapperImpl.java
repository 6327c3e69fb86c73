package androidx.databinding;

/**
 * The app's aggregate mapper, which DataBindingUtil loads by name. It adds the app module's mapper;
 * the mappers of the modules below it (wholesale, ifxshop, android, appcenter, utils and the base
 * adapters) come in through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelmeria.nexmart.DataBinderMapperImpl());
  }
}
