/*
 * Factory type that builds the worker from a context and worker parameters given at run time, with
 * its other dependencies supplied by injection.
 */
package br.com.welvitor.encounter.worker.pending;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface SendPendingEncountersWorker_AssistedFactory extends WorkerAssistedFactory<SendPendingEncountersWorker> {}
