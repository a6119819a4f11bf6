/*
 * Fills an AttachListFragment's glideUrlBuilder field from a provider. create or the constructor
 * keeps the provider, and injectMembers asks it for a value and hands that to the static setter.
 */
package br.com.welvitor.encounter.ui.encounter.attach.list;

import br.com.welvitor.encounter.glide.GlideUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AttachListFragment_MembersInjector implements MembersInjector<AttachListFragment> {
  private final Provider<GlideUrlBuilder> glideUrlBuilderProvider;

  public AttachListFragment_MembersInjector(Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    this.glideUrlBuilderProvider = glideUrlBuilderProvider;
  }

  public static MembersInjector<AttachListFragment> create(
      Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    return new AttachListFragment_MembersInjector(glideUrlBuilderProvider);
  }

  @Override
  public void injectMembers(AttachListFragment instance) {
    // Calls get on the provider each time a fragment is injected; whether instances are shared
    // depends on how the provider is bound.
    injectGlideUrlBuilder(instance, glideUrlBuilderProvider.get());
  }

  public static void injectGlideUrlBuilder(AttachListFragment instance,
      GlideUrlBuilder glideUrlBuilder) {
    // Writes the field directly, so glideUrlBuilder must stay visible to this package.
    instance.glideUrlBuilder = glideUrlBuilder;
  }
}
