/*
 * Entry point installed in the service component. Casting the component to this type exposes the
 * method that injects a given UnfinishedEncounterService.
 */
package br.com.welvitor.encounter.service.unfinished;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = UnfinishedEncounterService.class
)
@GeneratedEntryPoint
@InstallIn(ServiceComponent.class)
public interface UnfinishedEncounterService_GeneratedInjector {
  void injectUnfinishedEncounterService(UnfinishedEncounterService unfinishedEncounterService);
}
