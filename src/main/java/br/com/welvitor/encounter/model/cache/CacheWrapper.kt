/*
 * Bundles cached lookup lists into one object; each list defaults to empty, so a caller may supply
 * only some of them.
 */
package br.com.welvitor.encounter.model.cache

class CacheWrapper(
    val brandModels: List<BrandModel> = emptyList(),
    val cities: List<City> = emptyList(),
    val colors: List<Color> = emptyList(),
    val encounterActions: List<EncounterAction> = emptyList(),
    val types: List<Type> = emptyList(),
    val streets: List<Street> = emptyList(),
    val neighborhoods: List<Neighborhood> = emptyList(),
)
