/*
 * Implements the worker's assisted factory by passing the context and parameters straight to
 * SendPendingEncountersWorker_Factory, which builds the worker and fills its repository fields.
 * The static create wraps one instance in a provider whose get always returns that same instance.
 */
package br.com.welvitor.encounter.worker.pending;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SendPendingEncountersWorker_AssistedFactory_Impl implements SendPendingEncountersWorker_AssistedFactory {
  private final SendPendingEncountersWorker_Factory delegateFactory;

  SendPendingEncountersWorker_AssistedFactory_Impl(
      SendPendingEncountersWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SendPendingEncountersWorker create(Context context, WorkerParameters parameters) {
    // Each call builds a new worker; this class keeps no state beyond the delegate.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<SendPendingEncountersWorker_AssistedFactory> create(
      SendPendingEncountersWorker_Factory delegateFactory) {
    return InstanceFactory.create(new SendPendingEncountersWorker_AssistedFactory_Impl(delegateFactory));
  }
}
