/*
 * Combines the mappers of the app's two modules into one merged mapper that binding lookups go
 * through.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by this name (the data-binding compiler writes it
 * in a Gradle build; none runs here). It registers the mappers of the app's two modules; their
 * collectDependencies add the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Both are added in the constructor, before any lookup can reach them.
    addMapper(new com.soltevo.downloadsocialsaver.DataBinderMapperImpl());
    addMapper(new com.lanlevio.video.downloader.privatevideogallery.DataBinderMapperImpl());
  }
}
