/*
 * Events for the encounter screen; its one case requests the already-started dialog.
 */
package br.com.welvitor.encounter.ui.encounter

sealed class EncounterActivityEvent {
    object ShowEncounterAlreadyStartedDialog: EncounterActivityEvent()
}
