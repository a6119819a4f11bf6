/*
 * Fills an IndividualFragment's glideUrlBuilder field from a provider. create or the constructor
 * keeps the provider, and injectMembers asks it for a value and hands that to the static setter.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form;

import br.com.welvitor.encounter.glide.GlideUrlBuilder;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class IndividualFragment_MembersInjector implements MembersInjector<IndividualFragment> {
  private final Provider<GlideUrlBuilder> glideUrlBuilderProvider;

  public IndividualFragment_MembersInjector(Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    this.glideUrlBuilderProvider = glideUrlBuilderProvider;
  }

  public static MembersInjector<IndividualFragment> create(
      Provider<GlideUrlBuilder> glideUrlBuilderProvider) {
    return new IndividualFragment_MembersInjector(glideUrlBuilderProvider);
  }

  @Override
  public void injectMembers(IndividualFragment instance) {
    // Calls get on the provider each time a fragment is injected; whether instances are shared
    // depends on how the provider is bound.
    injectGlideUrlBuilder(instance, glideUrlBuilderProvider.get());
  }

  public static void injectGlideUrlBuilder(IndividualFragment instance,
      GlideUrlBuilder glideUrlBuilder) {
    // Writes the field directly, so glideUrlBuilder must stay visible to this package.
    instance.glideUrlBuilder = glideUrlBuilder;
  }
}
