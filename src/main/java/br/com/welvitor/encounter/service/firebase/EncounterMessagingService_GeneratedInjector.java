package br.com.welvitor.encounter.service.firebase;

/**
 * An injector for {@link EncounterMessagingService}. Use this interface for manually injecting the
 * dependencies of a {@link EncounterMessagingService}.
 */
public interface EncounterMessagingService_GeneratedInjector {
  /**
   * Called once per service instance to fill its injected fields; the service must already exist,
   * since this only sets members.
   */
  void injectEncounterMessagingService(EncounterMessagingService service);
}
