/*
 * Walks the individual tools of an open encounter end to end through AppHost, against the stub
 * server. It covers adding by CPF with data filled in from the server's search, adding without a
 * CPF, and removing an emptied individual. It also covers the denied-camera path and editing with
 * pickers, along with the backup that editing writes. Finally it follows the screens reached from
 * a found individual: related information, earlier encounters on a map, and their pictures. Every
 * test begins from stub.startedEncounter() and checks the fragment on screen, the encounter held
 * by EncounterViewModel, and the server's log of routes with their status codes.
 */
package br.com.welvitor.encounter.individual

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.repository.encounter.EncounterStatus
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.ui.encounter.attach.image.ImageFragment
import br.com.welvitor.encounter.ui.encounter.attach.list.AttachListFragment
import br.com.welvitor.encounter.ui.encounter.individual.add.AddIndividualFragment
import br.com.welvitor.encounter.ui.encounter.individual.form.IndividualFragment
import br.com.welvitor.encounter.ui.encounter.list.EncounterListFragment
import br.com.welvitor.encounter.ui.encounter.location.LocationFragment
import br.com.welvitor.encounter.ui.encounter.relatedinfo.RelatedInfoFragment
import br.com.welvitor.encounter.ui.widget.individual.IndividualCard
import br.com.welvitor.encounter.ui.widget.picture.PictureCard
import br.com.welvitor.encounter.ui.widget.textoverview.TextOverview
import com.bumptech.glide.Glide
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The individuals of an encounter: added by CPF (filled from the server) or without one, edited
 * and saved, and from the individual its related information, earlier encounters on a map and
 * their pictures.
 */
@RunWith(RobolectricTestRunner::class)
class IndividualJobsTest {

    /**
     * Gives each test a fresh stub server and log. After each test the rule closes every AppHost
     * before it stops the server.
     */
    @get:Rule
    val stub = StubServerRule()

    /** Glide's singleton outlives each test's app: its memory cache would keep earlier tests' pictures. */
    @Before
    fun freshGlide() = Glide.tearDown()

    @Test
    fun individualAddedByCpfComesFilledFromTheServer() {
        val host = stub.startedEncounter()
        host.click(R.id.individual_btn)
        host.click(R.id.add_cpf)
        assertTrue(host.screen() is AddIndividualFragment)
        // The warning is checked before anything is typed, and its CPF is already in dotted form.
        assertEquals("CPF 935.411.347-80", host.view<TextView>(R.id.cpf_warning).text.toString())

        host.type(R.id.cpf, "52998224725")
        // The field formats the number as it is typed: the eleven digits become 529.982.247-25.
        assertEquals("529.982.247-25", host.view<TextView>(R.id.cpf).text.toString())
        host.click(R.id.save_btn)

        host.waitUntil("the individual form") { host.screen() is IndividualFragment }
        // The server log records each route with its status, so this proves the search was
        // answered with 200, not merely that the form opened.
        assertTrue(stub.server.log().any { "search/individual/52998224725 -> 200" in it })
        assertEquals("Rafael Augusto Pereira Lima", host.view<TextView>(R.id.name).text.toString())
        assertEquals("529.982.247-25", host.view<TextView>(R.id.cpf).text.toString())
        assertEquals("CACHOEIRA PAULISTA - SP", host.view<TextOverview>(R.id.city_of_birth).text)
        assertEquals("Rua Sete de Setembro", host.view<TextOverview>(R.id.street).text)
        assertTrue(host.view<RadioButton>(R.id.male).isChecked)
        // The view model keeps the bare digits, not the formatted text of the field.
        assertEquals("52998224725", host.encounterViewModel().encounter.data.individuals.single().cpf)
        // the reference picture, a route of the logged-in session, comes with the session's cookie
        host.waitUntil("the reference picture") { stub.server.log().any { "ged/attach/150-1620137276825-1064 -> 200" in it } }
        // This is checked only after the wait above, once the reference picture's request has been
        // answered.
        assertEquals(View.VISIBLE, host.view<View>(R.id.register_picture).visibility)
    }

    @Test
    fun individualAddedWithoutCpfIsSavedFromAnEmptyForm() {
        val host = stub.startedEncounter()
        host.click(R.id.individual_btn)
        host.click(R.id.add_without_cpf)

        host.waitUntil("the individual form") { host.screen() is IndividualFragment }
        // Without a CPF the field shows a placeholder text, while the name starts empty.
        assertEquals("Sem CPF", host.view<TextView>(R.id.cpf).text.toString())
        assertEquals("", host.view<TextView>(R.id.name).text.toString())
        host.type(R.id.name, "Maria Aparecida")
        host.click(R.id.save_btn)

        host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
        val individual = host.encounterViewModel().encounter.data.individuals.single()
        assertEquals("Maria Aparecida", individual.name)
        assertNull(individual.cpf)
        // No CPF means a null cpf and no search route anywhere in the log.
        assertFalse(stub.server.log().any { "search/individual" in it })
        // The saved name also appears among the encounter screen's visible texts.
        assertTrue("Maria Aparecida" in host.visibleTexts())
    }

    @Test
    fun individualAddedAfterARemovalKeepsTheOthers() {
        val host = stub.startedEncounter()
        // Adds Ana, Bia and Cida. The empty entry then removes the first card (Ana), and Dora is
        // added last. Bia, Cida, Dora is expected, so the removal must neither drop nor reorder
        // the others.
        listOf("Ana", "Bia", "Cida", "", "Dora").forEach { name ->
            if (name.isEmpty()) {
                // the first one, emptied, is removed (the card's content takes its taps)
                host.viewsOf<IndividualCard>().first().getChildAt(0).performClick()
                host.waitUntil("the individual form") { host.screen() is IndividualFragment }
                // Clearing the only filled field turns the save into a removal question instead of
                // a save.
                host.type(R.id.name, "")
                host.click(R.id.save_btn)
                // dialogMessage() waits for a dialog that has a message, passing over any loading
                // dialog that has none.
                assertEquals("Nenhum dado preenchido. Deseja remover o indivíduo?", host.dialogMessage())
                host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
            } else {
                host.openFormWithoutCpf(name)
                host.click(R.id.save_btn)
            }
            // Each round must end back on the encounter screen before the next round starts its
            // taps.
            host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
        }

        assertEquals(listOf("Bia", "Cida", "Dora"), host.encounterViewModel().encounter.data.individuals.map { it.name })
    }

    @Test
    fun deniedCameraLeavesTheWayBackToTheForm() {
        val host = stub.startedEncounter()
        host.openFormWithoutCpf("Maria Aparecida")
        // Add picture first shows a dialog in the app; accepting it leads to the system permission
        // request, which is denied here.
        host.click(R.id.add_picture_btn)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        host.answerPermissionRequest(grant = false)

        // The denial leads to a second dialog, whose Cancel button must be visible and labelled.
        assertEquals("O aplicativo precisa da câmera para tirar fotos.", host.dialogMessage())
        val cancel = (host.dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
        assertEquals("Cancelar" to View.VISIBLE, cancel.text.toString() to cancel.visibility)
        // Cancel closes that dialog and leaves the user on the unsaved form.
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        assertNull(host.dialog)
        assertTrue(host.screen() is IndividualFragment)
    }

    @Test
    fun editedIndividualIsSavedInTheEncounterAndItsBackup() {
        val host = stub.startedEncounter()
        host.openFoundIndividual("52998224725")

        // City and street each open a dialog with a list. chooseInDialog taps the row whose item
        // text matches the label exactly.
        host.click(R.id.city_of_birth)
        host.chooseInDialog("CAMPINAS - SP")
        host.click(R.id.street)
        host.chooseInDialog("Rua Coronel Peroba")
        host.click(R.id.dt_birth)
        // The date is typed as digits and shown as dd/MM/yyyy followed by a part in parentheses.
        // The model stores it as 1990-03-15.
        host.type(R.id.date, "15031990")
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        assertEquals("CAMPINAS - SP", host.view<TextOverview>(R.id.city_of_birth).text)
        assertTrue(host.view<TextOverview>(R.id.dt_birth).text!!.startsWith("15/03/1990 ("))
        host.click(R.id.save_btn)

        host.waitUntil("the encounter screen") { host.screen() is EncounterFragment }
        val saved = host.encounterViewModel().encounter.data.individuals.single()
        assertEquals("CAMPINAS - SP", saved.cityOfBirth)
        assertEquals("Rua Coronel Peroba", saved.address.address)
        assertEquals("1990-03-15", saved.dtBirth)
        // A second repository on the same application context reads what the app wrote for user id
        // 54. It is polled because the backup may land after the encounter screen is back.
        val backup = EncounterBackupRepository(host.app)
        host.waitUntil("the backup") {
            val status = backup.getEncounterStatusByUserId(54)
            status is EncounterStatus.Open && status.wrapper.encounter.data.individuals.singleOrNull()?.cityOfBirth == "CAMPINAS - SP"
        }
        val backedUp = (backup.getEncounterStatusByUserId(54) as EncounterStatus.Open).wrapper.encounter.data.individuals.single()
        assertEquals("Rua Coronel Peroba", backedUp.address.address)
        assertEquals("1990-03-15", backedUp.dtBirth)
    }

    @Test
    fun relatedInformationIsListed() {
        val host = stub.startedEncounter()
        host.openFoundIndividual("52998224725")

        host.click(R.id.restriction)

        assertTrue(host.screen() is RelatedInfoFragment)
        val texts = host.visibleTexts()
        assertTrue(texts.toString(), "Indivíduo associado como Autor no BO GCM 1/2022" in texts)
        assertTrue(texts.toString(), "Mandado de prisão em aberto" in texts)
        assertTrue(texts.toString(), "Fonte: Córtex" in texts)
        // The Restrição heading must appear exactly once among the visible texts.
        assertEquals(texts.toString(), 1, texts.count { it == "Restrição" })
    }

    @Test
    fun earlierEncountersAreMarkedOnTheMap() {
        val host = stub.startedEncounter()
        host.openFoundIndividual("52998224725")

        host.click(R.id.encounters_btn)
        assertTrue(host.screen() is EncounterListFragment)
        // The list of earlier encounters shows the user who made each one.
        assertTrue("TAVARES" in host.visibleTexts())
        host.click(R.id.location_btn)

        val location = host.screen() as LocationFragment
        var map: GoogleMap? = null
        (location.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        host.waitUntil("the map") { map != null }
        // Expects a single marker at the earlier encounter's coordinates, compared with zero
        // tolerance.
        val marker = map!!.markers.single()
        assertEquals(-22.981807, marker.position.latitude, 0.0)
        assertEquals(-46.875764, marker.position.longitude, 0.0)
        // clickMarker does not go through AppHost, so settle() runs the looper afterwards to let
        // the details panel update.
        map!!.clickMarker(marker)
        host.settle()
        assertEquals("TAVARES", host.view<TextView>(R.id.user).text.toString())
        assertEquals(View.GONE, host.view<View>(R.id.empty_details).visibility)
        // Fitting the view to the markers must leave their count unchanged.
        host.click(R.id.fit_markers_fab)
        assertEquals(1, map!!.markers.size)
    }

    @Test
    fun pictureOfAnEarlierEncounterIsShown() {
        val host = stub.startedEncounter()
        host.openFoundIndividual("52998224725")
        host.click(R.id.encounters_btn)

        host.click(R.id.individual_attaches)
        assertTrue(host.screen() is AttachListFragment)
        val cards = host.viewsOf<PictureCard>()
        // Cards follow the attachments' order, so the first card is Documento.
        assertEquals(listOf("Documento", "Rosto"), cards.map { it.labelText })
        // The inner card view takes the tap. performClick bypasses AppHost.click, hence the
        // explicit settle.
        cards.first().findViewById<View>(R.id.card).performClick()
        host.settle()

        assertTrue(host.screen() is ImageFragment)
        val image = host.view<SubsamplingScaleImageView>(R.id.image)
        // Decoding runs in the background, so sWidth is polled until it is above 0. Only then are
        // the source width and height compared with 320 and 240.
        host.waitUntil("the picture decoded") { image.sWidth > 0 }
        assertEquals(320 to 240, image.sWidth to image.sHeight)
        // Confirms that the picture came from the server's attach route with a 200 answer.
        assertTrue(stub.server.log().any { "ged/attach/150-1645184307391-1689 -> 200" in it })
    }
}
