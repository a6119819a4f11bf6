package br.com.welvitor.encounter.worker.pending;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

/**
 * Módulo de injeção de dependências do {@link SendPendingEncountersWorker}. Este código é necessário para a injeção de dependências ao utilizar o
 * Hilt.
 */
@Module
@InstallIn(SingletonComponent.class)
public interface SendPendingEncountersWorker_HiltModule {

  /**
   * The key must be the worker's full class name, because the worker factory looks up by class
   * name.
   */
  @Binds
  @IntoMap
  @StringKey("br.com.welvitor.encounter.worker.pending.SendPendingEncountersWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(SendPendingEncountersWorker_AssistedFactory factory);
}
