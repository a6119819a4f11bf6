package br.com.welvitor.encounter.network.api.encounter

/**
 * Where the encounter starts.
 */
class EncounterRequirementsDto(val latitude: Double, val longitude: Double)
