/*
 * Declares the single method that injects a BaseApplication instance.
 */
package br.com.welvitor.encounter.application;

public interface BaseApplication_GeneratedInjector {
  void injectBaseApplication(BaseApplication baseApplication);
}
