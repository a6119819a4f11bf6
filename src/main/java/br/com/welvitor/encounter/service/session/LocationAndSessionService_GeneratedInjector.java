package br.com.welvitor.encounter.service.session;

/**
 * An injector for {@link LocationAndSessionService}. Use this interface for manually injecting the
 * dependencies of a {@link LocationAndSessionService}.
 */
public interface LocationAndSessionService_GeneratedInjector {
  /**
   * Fills the injected members of an existing service; it does not build the service itself.
   */
  void injectLocationAndSessionService(LocationAndSessionService service);
}
