package br.com.welvitor.encounter.ui.encounter;

/**
 * An injector for {@link EncounterFragment}. Use this interface for manually injecting the
 * dependencies of a {@link EncounterFragment}.
 */
public interface EncounterFragment_GeneratedInjector {
  /**
   * Fills the injected members of an existing fragment; it does not create the fragment.
   */
  void injectEncounterFragment(EncounterFragment fragment);
}
