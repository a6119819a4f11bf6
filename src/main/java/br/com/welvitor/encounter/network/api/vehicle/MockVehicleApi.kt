/*
 * Simulates vehicle lookups by plate. Each search waits two seconds, then throws for one reserved
 * plate, returns a canned VehicleDto when the plate matches one of five companion fixtures, and
 * otherwise builds a bare DTO holding only the plate and two sources. The fixtures differ by which
 * optional lists they fill (all, passages only, related information only, encounters only, or
 * none), so searching a known plate brings up that combination.
 */
package br.com.welvitor.encounter.network.api.vehicle

import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.network.api.MockData
import kotlinx.coroutines.delay

class MockVehicleApi : VehicleApi {
    override suspend fun search(plate: String): VehicleDto {
        // Suspends without blocking the thread, so every plate takes two seconds before it returns
        // or throws, including the failing one.
        delay(2000)

        // Branches are checked top to bottom against the fixtures' plate fields, and matching is
        // exact and case-sensitive. For example, "all1a11" does not match "ALL1A11" and falls
        // through to the else branch.
        return when (plate) {
            "FFF1111" -> {
                // The plain Exception propagates out of the suspend call, which lets callers
                // exercise their error handling.
                throw Exception("Mock failure test")
            }
            fullVehicle.plate -> fullVehicle
            passagesVehicle.plate -> passagesVehicle
            restrictedVehicle.plate -> restrictedVehicle
            recurrentVehicle.plate -> recurrentVehicle
            existingVehicle.plate -> existingVehicle
            else -> {
                // Unknown plates still succeed: every optional field stays null and the three
                // lists stay empty through VehicleDto's defaults.
                VehicleDto(
                    plate = plate,
                    sources = listOf(Source("Córtex", true), Source("Sentry", true))
                )
            }
        }
    }

    companion object {
        /**
         * Vehicle with ALL related information
         */
        private val fullVehicle = VehicleDto(
            plate = "ALL1A11",
            brandModel = "FORD",
            type = "AUTOMOVEL",
            color = "ROXA",
            fabricationYear = 2022,
            modelYear = 2023,
            sources = listOf(Source("Córtex", true), Source("Sentry", true), Source("PRF", false), Source("SIOSP", false)),
            relatedInformation = MockData.mockVehicleRelatedInformation,
            passages = MockData.mockPassageList,
            encounters = MockData.mockEncounterList
        )

        /**
         * Vehicle with only passage data
         */
        private val passagesVehicle = VehicleDto(
            plate = "PAS1111",
            brandModel = "FORD MUSTANG",
            type = "AUTOMOVEL",
            color = "AZUL",
            fabricationYear = 2015,
            modelYear = 2016,
            sources = listOf(
                Source("Córtex", false),
                Source("Sentry", true)
            ),
            passages = MockData.mockPassageList
        )

        /**
         * Vehicle with only restricted related information data
         */
        private val restrictedVehicle = VehicleDto(
            plate = "RES1111",
            brandModel = "FORD GT",
            type = "AUTOMOVEL",
            color = "LARANJA",
            fabricationYear = 1997,
            modelYear = 1998,
            sources = listOf(Source("Córtex", true), Source("Sentry", true)),
            relatedInformation = MockData.mockVehicleRelatedInformation,
        )

        /**
         * Vehicle with only recurrent encounter data
         */
        private val recurrentVehicle = VehicleDto(
            plate = "REC1111",
            brandModel = "FORD/ESCORT 1.0 HOBBY",
            type = "AUTOMOVEL",
            color = "VERMELHA",
            fabricationYear = 1993,
            modelYear = 1994,
            sources = listOf(Source("Córtex", true), Source("Sentry", true)),
            encounters = MockData.mockEncounterList
        )

        /**
         * Vehicle with only identification data
         */
        private val existingVehicle = VehicleDto(
            plate = "AAA1111",
            brandModel = "1418/MERCEDES-BENZ",
            type = "AUTOMOVEL",
            color = "BRANCA",
            fabricationYear = 2000,
            modelYear = 2001,
            sources = listOf(Source("Córtex", true), Source("Sentry", true))
        )
    }
}
