/*
 * Merges a server IndividualDto into a device Individual and checks, field by field, which side
 * wins.
 */
package br.com.welvitor.encounter.rules

import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.individual.IndividualMerger
import br.com.welvitor.encounter.network.api.individual.IndividualDto
import org.junit.Assert.assertEquals
import org.junit.Test

/** What the server knows of a person wins; the device fills only its gaps. */
class IndividualMergerTest {

    @Test
    fun serverValuesWinAndDeviceValuesFillTheGaps() {
        // The server's rg is empty, so it counts as a gap and the device's rg is kept.
        val reference = IndividualDto(cpf = "52998224725", name = "MARIA DA SILVA", rg = "",
            relatedPhotoFaceId = "face-1", sources = emptyList())
        val picture = Attach("img-1-1", 10, "img-1-1", "jpg")
        val fallback = Individual(id = 7, name = "Maria", rg = "123456789", mother = "Ana",
            documentAttach = "img-1-1", attaches = mutableListOf(picture))

        // Traced: id 7 comes from the device. The name is the server's. rg and mother come from
        // the device. relatedPhotoFaceId becomes registerAttachId. The device's documentAttach and
        // attaches are kept.
        val merged = IndividualMerger.merge(reference, fallback)

        assertEquals(7, merged.id)
        assertEquals("MARIA DA SILVA", merged.name)
        assertEquals("123456789", merged.rg)
        assertEquals("Ana", merged.mother)
        assertEquals("face-1", merged.registerAttachId)
        assertEquals("img-1-1", merged.documentAttach)
        assertEquals(listOf(picture), merged.attaches)
    }
}
