package br.com.welvitor.encounter.ui;

/**
 * An injector for {@link BaseActivity}. Use this interface for manually injecting the dependencies
 * of a {@link BaseActivity}.
 */
public interface BaseActivity_GeneratedInjector {
  /**
   * Fills the injected members of an existing activity; it does not create the activity.
   */
  void injectBaseActivity(BaseActivity activity);
}
