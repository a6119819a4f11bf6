/*
 * Base Android service that fills UnfinishedEncounterService's fields from a per-service Hilt
 * component when the service is created. The component manager is built lazily, only once, and
 * generatedComponent() reaches the component through it.
 */
package br.com.welvitor.encounter.service.unfinished;

import android.app.Service;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UnfinishedEncounterService extends Service implements GeneratedComponentManagerHolder {
  public volatile ServiceComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The flag turns repeated calls into no-ops, so fields are injected at most once per instance.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((UnfinishedEncounterService_GeneratedInjector) generatedComponent()).injectUnfinishedEncounterService(UnsafeCasts.<UnfinishedEncounterService>unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so a subclass's onCreate already sees its fields set
    // once this call returns.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The unlocked check skips locking once the manager exists. The volatile field makes that
    // check see a fully built manager. The second check under the lock stops two threads from each
    // creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
