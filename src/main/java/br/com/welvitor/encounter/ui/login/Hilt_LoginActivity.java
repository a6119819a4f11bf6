/*
 * Base class that fills LoginActivity's injected fields once the activity gains a context. The
 * constructor registers a context-available listener that calls inject, which fetches the
 * activity's component, casts it to LoginActivity_GeneratedInjector and runs injectLoginActivity.
 */
package br.com.welvitor.encounter.ui.login;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import br.com.welvitor.encounter.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LoginActivity extends BaseActivity {
  /**
   * Guard that limits injection to one run per activity instance.
   */
  private boolean injected = false;

  Hilt_LoginActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      // Set before injecting, so any later call to inject does nothing.
      injected = true;
      ((LoginActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent())
          .injectLoginActivity(UnsafeCasts.<LoginActivity>unsafeCast(this));
    }
  }
}
