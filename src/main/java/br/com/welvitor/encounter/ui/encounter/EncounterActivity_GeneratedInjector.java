package br.com.welvitor.encounter.ui.encounter;

/**
 * An injector for {@link EncounterActivity}. Use this interface for manually injecting the
 * dependencies of a {@link EncounterActivity}.
 */
public interface EncounterActivity_GeneratedInjector {
  /**
   * Fills the injected members of an existing activity; it does not create the activity.
   */
  void injectEncounterActivity(EncounterActivity activity);
}
