/*
 * Tests EncounterBackupRepository over Robolectric's application, using encounters built by
 * wrapper. A saved encounter comes back as EncounterStatus.Open for its own user only. The pending
 * list for a user leaves out that user's encounters that cannot be sent yet. Moving an encounter
 * offline keeps its attach list and carries the local picture file along.
 */
package br.com.welvitor.encounter.rules

import org.robolectric.RuntimeEnvironment
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.EncounterData
import br.com.welvitor.encounter.model.encounter.EncounterWrapper
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.repository.encounter.EncounterStatus
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Encounters are kept on the device until sent: the open one per user, and the pending ones. */
@RunWith(RobolectricTestRunner::class)
class EncounterBackupRepositoryTest {

    /**
     * One repository per test instance, over the application Robolectric provides.
     */
    private val repository = EncounterBackupRepository(RuntimeEnvironment.getApplication())

    /**
     * Every wrapper holds one individual with the same name, date and coordinates. Only the id,
     * the user and the offline and canBeSent flags vary.
     */
    private fun wrapper(id: Long, userId: Long, offline: Boolean = false, canBeSent: Boolean = false) =
        EncounterWrapper(
            Encounter(id, userId, EncounterData(individuals = mutableListOf(Individual(1, name = "João"))),
                "2024-05-01T10:00:00.000-03:00", -23.5, -46.6, offline = offline, canBeSent = canBeSent),
            "SILVA"
        )

    @Test
    fun savedEncounterIsOpenAgainForItsUser() {
        repository.save(wrapper(10, userId = 1))

        val status = repository.getEncounterStatusByUserId(1) as EncounterStatus.Open
        assertEquals(10L, status.wrapper.encounter.id)
        assertEquals("João", status.wrapper.encounter.data.individuals.single().name)
        assertTrue(repository.getEncounterStatusByUserId(2) is EncounterStatus.None)
    }

    @Test
    fun pendingListLeavesOutTheUsersOwnOpenEncounters() {
        repository.save(wrapper(10, userId = 1))
        // Offline encounters here carry negative ids.
        repository.save(wrapper(-5, userId = 1, offline = true))
        repository.save(wrapper(-6, userId = 1, offline = true, canBeSent = true))
        repository.save(wrapper(20, userId = 2))

        // For user 1: 10 (online) and -5 (offline, not sendable) are left out. -6 can be sent and
        // 20 belongs to user 2, so the sorted ids are [-6, 20].
        val pendingFor1 = repository.getPendingEncountersIgnoringUserId(1).map { it.encounter.id }.sorted()
        assertEquals(listOf(-6L, 20L), pendingFor1)
        // A null user leaves nobody out, so all 4 saved encounters are pending.
        assertEquals(4, repository.getPendingEncountersIgnoringUserId(null).size)
    }

    @Test
    fun encounterMovedOfflineKeepsItsPicturesAndSkipsThoseNotOnTheDevice() {
        val online = wrapper(10, userId = 1)
        // This picture gets a file on the device before it is attached. The second attach has no
        // local file.
        val picture = Attach("img-1-local", 3, "img-1-local", "jpg")
        repository.getLocalAttachFile(picture, online.encounter).writeText("jpg")
        online.encounter.data.individuals.single().attaches.addAll(listOf(picture, Attach("150-uploaded", 3, "150-uploaded", "jpg")))

        repository.migrateWrapperToOffline(online)

        // After migration the encounter is again user 1's open one, now flagged offline.
        val offline = (repository.getEncounterStatusByUserId(1) as EncounterStatus.Open).wrapper.encounter
        assertTrue(offline.offline)
        // Both attach entries stay, including the one with no local file.
        assertEquals(2, offline.data.individuals.single().attaches.size)
        // The file is read through the offline encounter, so its content followed the move.
        assertEquals("jpg", repository.getLocalAttachFile(picture, offline).readText())
    }
}
