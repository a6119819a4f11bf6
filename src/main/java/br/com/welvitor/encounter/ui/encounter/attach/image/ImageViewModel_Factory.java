/*
 * Dagger Factory that builds ImageViewModel from two providers, a backup repository and a Glide
 * URL builder.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image;

import br.com.welvitor.encounter.glide.GlideUrlBuilder;
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ImageViewModel_Factory implements Factory<ImageViewModel> {
  // Providers are held rather than instances, so each get call asks them afresh, and each
  // dependency's scoping is decided where its provider is bound.
  private final Provider<EncounterBackupRepository> encounterBackupRepositoryProvider;

  private final Provider<GlideUrlBuilder> glideUrlBuilderProvider;

  public ImageViewModel_Factory(Provider<EncounterBackupRepository> encounterBackupRepositoryProvider,
      Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    this.encounterBackupRepositoryProvider = encounterBackupRepositoryProvider;
    this.glideUrlBuilderProvider = glideUrlBuilderProvider;
  }

  @Override
  public ImageViewModel get() {
    // Each call creates a new ImageViewModel; nothing is cached here.
    return newInstance(encounterBackupRepositoryProvider.get(), glideUrlBuilderProvider.get());
  }

  public static ImageViewModel_Factory create(
      Provider<EncounterBackupRepository> encounterBackupRepositoryProvider,
      Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    return new ImageViewModel_Factory(encounterBackupRepositoryProvider, glideUrlBuilderProvider);
  }

  // Static entry that builds the view model directly from ready values; get uses it, and it needs
  // no factory instance.
  public static ImageViewModel newInstance(EncounterBackupRepository encounterBackupRepository,
      GlideUrlBuilder glideUrlBuilder) {
    return new ImageViewModel(encounterBackupRepository, glideUrlBuilder);
  }
}
