/*
 * Base class for EncounterActivity that performs its dependency injection once. The constructor
 * registers a context-available listener, and when that listener fires, inject asks the activity's
 * component, reached through GeneratedComponentManagerHolder, to fill EncounterActivity's fields.
 */
package br.com.welvitor.encounter.ui.encounter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import br.com.welvitor.encounter.ui.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_EncounterActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_EncounterActivity() {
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
    // The flag limits injection to a single run, even if inject is called more than once.
    if (!injected) {
      injected = true;
      ((EncounterActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectEncounterActivity((EncounterActivity) UnsafeCasts.<Object>unsafeCast(this));
    }
  }
}
