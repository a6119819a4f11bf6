/*
 * Stands in for the cache endpoint by returning fixed lookup lists held in memory, after
 * optionally failing a set number of leading calls. Each getCache call bumps a per-instance
 * counter and throws while that counter is within the failure quota. Otherwise it wraps the same
 * unchanging lists in a CacheWrapper.
 */
package br.com.welvitor.encounter.network.api.cache

import br.com.welvitor.encounter.model.cache.BrandModel
import br.com.welvitor.encounter.model.cache.CacheWrapper
import br.com.welvitor.encounter.model.cache.City
import br.com.welvitor.encounter.model.cache.Color
import br.com.welvitor.encounter.model.cache.EncounterAction
import br.com.welvitor.encounter.model.cache.Neighborhood
import br.com.welvitor.encounter.model.cache.Street
import br.com.welvitor.encounter.model.cache.Type

class MockCacheApi : CacheApi {

    // The first attemptsToSuccess calls fail before the cache is returned
    private var attempts = 0
    /**
     * At 0, the check attempts <= 0 is never true after the increment, so every call succeeds; a
     * higher value exercises retry handling.
     */
    private var attemptsToSuccess = 0

    private val brandModels = listOf(
        BrandModel("1418/MERCEDES-BENZ"),
        BrandModel("FOCUS/FORD"),
        BrandModel("FORD"),
        BrandModel("FORD/11000"),
        BrandModel("FOCUS/FORD [SEDAN]")
    )

    private val cities = listOf(
        City("CACHOEIRA PAULISTA", "SP"),
        City("GUARATINGUETÁ", "SP"),
        City("ITATIBA", "SP")
    )

    private val colors = listOf(
        Color("AMARELA"),
        Color("LARANJA"),
        Color("VERMELHA")
    )

    private val types = listOf(
        Type("AUTOMOVEL"),
        Type("MOTOCICLETA")
    )

    companion object {

        // Kept in the companion object, so this list is shared by all instances and readable
        // without creating a mock.
        val encounterActions = listOf(
            EncounterAction(1, "Conduzido para a delegacia"),
            EncounterAction(2, "Nada consta"),
            EncounterAction(3, "Veículo apreendido")
        )

    }

    private val streets = listOf(
        Street("Av. Vinte e Nove de Março"),
        Street("Rua Sete de Setembro")
    )

    private val neighborhoods = listOf(
        Neighborhood("Centro"),
        Neighborhood("Jardim das Nações")
    )
    override suspend fun getCache(): CacheWrapper {

        // Counting before the check means failed calls use up the quota: with attemptsToSuccess =
        // 2, calls 1 and 2 throw and call 3 returns the wrapper.
        attempts++

        if (attempts <= attemptsToSuccess) {
            throw Exception("Mock cache exception")
        }

        return CacheWrapper(
            brandModels = brandModels,
            cities = cities,
            colors = colors,
            encounterActions = encounterActions,
            types = types,
            streets = streets,
            neighborhoods = neighborhoods
        )
    }
}
