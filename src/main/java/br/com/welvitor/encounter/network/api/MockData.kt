/*
 * Supplies fixed sample data built from the model classes: related information for individuals and
 * vehicles, camera passages, attachments and past encounters. Everything lives in one object whose
 * properties are initialized once, in declaration order, so each value may only use values
 * declared above it. The private attachment lists and long text feed the public encounter list,
 * which also copies its actions out of MockCacheApi.
 */
package br.com.welvitor.encounter.network.api

import br.com.welvitor.encounter.model.encounter.EncounterData
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.network.api.cache.MockCacheApi

object MockData {

    /**
     * Declared first because later lists read it during object initialization; placed below them,
     * it would still be null when they are built. trimIndent strips the shared leading indentation
     * and the first and last blank lines but keeps the empty line between the two paragraphs.
     */
    private val mockLongText = """
        Lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut labore et dolore magna aliqua.

        Ut enim ad minim veniam, quis nostrud exercitation ullamco laboris nisi ut aliquip ex ea commodo consequat. Duis aute irure dolor in reprehenderit in voluptate velit esse cillum dolore eu fugiat nulla pariatur. Excepteur sint occaecat cupidatat non proident, sunt in culpa qui officia deserunt mollit anim id est laborum.
    """.trimIndent()

    /**
     * Single entry with restriction false, for the case where an individual has related
     * information but nothing restricted.
     */
    val mockIndividualRelatedInformation = listOf(
        RelatedInformation(
                source = "Sentry",
                date = "2022-09-28T11:59:00.000Z",
                text = "Natureza(s): Abandono de Incapaz",
                restriction = false,
                title = "Indivíduo associado como Autor no BO GCM 1/2022",
        ),
    )

    /**
     * Three entries, of which only the last has restriction true, so code that filters or flags
     * restrictions sees a mix: 2 plain and 1 restricted.
     */
    val mockIndividualRelatedInformationWithRestrictions = listOf(
        RelatedInformation(
            source = "Sentry",
            date = "2022-09-28T11:59:00.000Z",
            text = "Natureza(s): Abandono de Incapaz",
            restriction = false,
            title = "Indivíduo associado como Autor no BO GCM 1/2022",
        ),
        RelatedInformation(
            source = "Sentry",
            date = "2022-09-28T11:59:00.000Z",
            text = "Natureza(s): Acidente de trânsito",
            restriction = false,
            title = "Indivíduo associado como Autor no BO GCM 2/2022",
        ),
        RelatedInformation(
            source = "Sentry",
            date = "2022-09-28T11:59:00.000Z",
            text = "Algum motivo",
            restriction = true,
            title = "Indivíduo com restrição de mock",
        ),
    )

    /**
     * Five entries from two sources whose dates are not in order (01-19, 01-25, 01-15, 01-12, then
     * 2021-12-06), so any sorting must be done by the consumer. Only the last entry is restricted,
     * and the second uses the long multi-paragraph text.
     */
    val mockVehicleRelatedInformation = listOf(
        RelatedInformation(
            source = "Córtex",
            date = "2022-01-19T16:32:40.829Z",
            text = "Veículo roubado na região metropolitana de São Paulo",
            restriction = false,
            title = "Roubado",
        ),
        RelatedInformation(
            source = "Sentry",
            date = "2022-01-25T10:51:40.829Z",
            text = mockLongText,
            restriction = false,
            title = "Restrição de exemplo",
        ),
        RelatedInformation(
            source = "Córtex",
            date = "2022-01-15T12:12:40.829Z",
            text = "Texto de teste",
            restriction = false,
            title = "Restrição vinda diretamente do Córtex",
        ),
        RelatedInformation(
            source = "Sentry",
            date = "2022-01-12T09:21:12.829Z",
            text = "Texto de teste 2",
            restriction = false,
            title = "Monitoramento ativo no Sentry",
        ),
        RelatedInformation(
            source = "Sentry",
            date = "2021-12-06T18:30:40.829Z",
            text = "Natureza(s): Roubo de Veículo, Homicídio",
            restriction = true,
            title = "Monitoramento ativo no Sentry",
        ),
    )

    /**
     * Passages are listed newest first: 01-31 11:52, then 01-30 19:12, then 01-30 18:12.
     */
    val mockPassageList = listOf(
        Passage(
            source = "Sentry",
            captureTime = "2022-01-31T11:52:47.829Z",
            capturePlace = "AV. SAUDADE ( 10 - AV. SAUDADE: Interno )",
        ),
        Passage(
            source = "Sentry",
            captureTime = "2022-01-30T19:12:40.829Z",
            capturePlace = "CENTRO ( 13 - CENTRO: Interno )",
        ),
        Passage(
            source = "Córtex",
            captureTime = "2022-01-30T18:12:40.829Z",
            capturePlace = "ITATIBA MALL ( 10 - ITATIBA MALL: Interno )",
        ),
    )

    /**
     * Private lists are only read by mockEncounterList below, so they must stay declared above it.
     */
    private val mockAttachList = listOf(
        Attach("name-0", 10, "150-1645184307391-1689", "jpg"),
        Attach("name-1", 10, "150-1626436385587-1240", "jpg"),
        Attach("name-2", 10, "150-1614969056315-909", "jpg"),
    )

    /**
     * Its first attachment reuses the id of the third entry in mockAttachList, so the same
     * attachment appears under two individuals.
     */
    private val mockAttachList2 = listOf(
        Attach("name-0", 10, "150-1614969056315-909", "jpg"),
        Attach("name-1", 10, "150-1626436385587-1240", "jpg"),
        Attach("name-2", 10, "150-1620137276825-1064", "jpg"),
    )

    private val mockVehicleAttachList = listOf(
        Attach("name-0", 10, "150-1645183654762-1688", "jpg"),
        Attach("name-1", 10, "150-1626436385589-1241", "jpg"),
    )

    /**
     * Holds only the first attachment of mockVehicleAttachList, again sharing its id.
     */
    private val mockVehicleAttachList2 = listOf(
        Attach("name-0", 10, "150-1645183654762-1688", "jpg"),
    )

    /**
     * Four encounters with ids 58, 312, 4512 and 4582; 312 and 4582 are unfinished, and user 11
     * appears twice. Only encounter 58 fills individuals, vehicles, observation and actions; the
     * others set one field each and leave the rest to EncounterData's defaults. Each toMutableList
     * call builds a new list, so adding to or removing from one encounter's attaches or actions
     * does not touch the shared source lists, although the Attach objects inside are the same
     * instances. Individual 1 takes its document and face ids from entries 0 and 1 of
     * mockAttachList while also carrying all three in attaches.
     */
    val mockEncounterList = listOf(
        RelatedEncounterDto(
            id = 58L,
            userId = 54L,
            dtStart = "2022-01-30T10:52:12.000Z",
            latitude = -22.981807,
            longitude = -46.875764,
            dtEnd = "2022-01-30T10:56:54.000Z",
            userNameWar = "TAVARES",
            unfinished = false,
            data = EncounterData(
                individuals = mutableListOf(
                    Individual(
                        id = 1,
                        cpf = "00000000000",
                        name = "José da Silva",
                        documentAttach = mockAttachList[0].attachId,
                        faceAttach = mockAttachList[1].attachId,
                        attaches = mockAttachList.toMutableList(),
                    ),
                    Individual(
                        id = 2,
                        cpf = "11111111111",
                        name = "Fernanda Lima",
                    ),
                    Individual(
                        id = 3,
                        cpf = "22222222222",
                        name = "Beatriz Rocha",
                        faceAttach = mockAttachList2[0].attachId,
                        attaches = mockAttachList2.toMutableList()
                    ),
                ),
                vehicles = mutableListOf(
                    Vehicle(
                        id = 1,
                        plate = "ALL1A11",
                        attaches = mockVehicleAttachList.toMutableList()
                    ),
                    Vehicle(
                        id = 2,
                        plate = "ABC1234",
                        attaches = mockVehicleAttachList2.toMutableList()
                    ),
                    Vehicle(
                        id = 3,
                        plate = "EEE2D33",
                    ),
                ),
                observation = mockLongText,
                actions = MockCacheApi.encounterActions.toMutableList()
            )
        ),
        RelatedEncounterDto(
            id = 312L,
            userId = 32L,
            dtStart = "2022-01-13T10:52:12.000Z",
            latitude = -22.941804,
            longitude = -46.815764,
            dtEnd = "2022-01-13T11:13:19.000Z",
            userNameWar = "PEIXOTO",
            unfinished = true,
            data = EncounterData(
                observation = "Observação de teste"
            )
        ),
        RelatedEncounterDto(
            id = 4512L,
            userId = 11L,
            dtStart = "2021-11-22T15:24:45.000Z",
            latitude = -22.992807,
            longitude = -46.835360,
            dtEnd = "2021-11-22T15:37:17.000Z",
            userNameWar = "BRANDAO",
            unfinished = false,
            data = EncounterData(
                actions = MockCacheApi.encounterActions.toMutableList()
            )
        ),
        RelatedEncounterDto(
            id = 4582L,
            userId = 11L,
            dtStart = "2021-12-06T10:55:45.000Z",
            latitude = -22.941507,
            longitude = -46.839360,
            dtEnd = "2021-12-06T11:02:30.000Z",
            userNameWar = "BRANDAO",
            unfinished = true,
            data = EncounterData(
                observation = mockLongText
            )
        ),
    )

}
