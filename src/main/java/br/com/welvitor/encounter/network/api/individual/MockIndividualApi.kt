/*
 * Implements IndividualApi with fixed in-memory records instead of a network call. Every call
 * waits two seconds and then answers by CPF: one CPF throws, two known CPFs return prebuilt
 * records, and any other CPF gets a minimal record holding that CPF and one source.
 */
package br.com.welvitor.encounter.network.api.individual

import br.com.welvitor.encounter.model.encounter.individual.Sex
import br.com.welvitor.encounter.model.encounter.source.Source
import br.com.welvitor.encounter.network.api.MockData
import kotlinx.coroutines.delay

class MockIndividualApi: IndividualApi {

    companion object {
        /**
         * The fuller record adds a cnh and uses related information with restrictions. Both
         * records share MockData.mockEncounterList.
         */
        private val fullIndividual = IndividualDto(
            cpf        = "11111111111",
            rg         = "000000000",
            emitterRg  = "SSPSP",
            name       = "Rafael Augusto Pereira Lima",
            father     = "Marcos Antonio Dias Ramos",
            mother     = "Helena Cristina",
            dtBirth    = "1980-02-05",
            cityOfBirth= "CACHOEIRA PAULISTA - SP",
            cnh        = "88777118431",
            sex        = Sex.MALE,
            sources    = listOf(Source("Sentry", true)),
            encounters = MockData.mockEncounterList,
            relatedInformation = MockData.mockIndividualRelatedInformationWithRestrictions
        )

        /**
         * This record has no cnh and uses related information without restrictions.
         */
        private val simpleIndividual = IndividualDto(
            cpf        = "22222222222",
            rg         = "111111111",
            emitterRg  = "SSPSP",
            name       = "Paulo Moreira",
            father     = "Joaquim Moreira",
            mother     = "Lucia Moreira",
            dtBirth    = "1983-05-02",
            cityOfBirth= "CACHOEIRA PAULISTA - SP",
            sex       = Sex.MALE,
            sources   = listOf(Source("Sentry", true)),
            encounters = MockData.mockEncounterList,
            relatedInformation = MockData.mockIndividualRelatedInformation
        )
    }

    override suspend fun search(cpf: String): IndividualDto {
        // Suspends for 2000 ms before every answer, including the failure case, without blocking
        // the thread.
        delay(2_000)
        // CPF 00000000000 throws a plain Exception, so callers see a failure only after the delay.
        // Any other CPF goes on to the when.
        return if (cpf == "00000000000") throw Exception("Mock failure test") else when (cpf) {
            // Matching uses the companion records' cpf values, so changing a record's cpf changes
            // which input finds it. For example, 22222222222 returns simpleIndividual.
            fullIndividual.cpf -> fullIndividual
            simpleIndividual.cpf -> simpleIndividual
            else -> IndividualDto(
                cpf = cpf,
                sources = listOf(Source("Sentry", true))
            )
        }
    }
}
