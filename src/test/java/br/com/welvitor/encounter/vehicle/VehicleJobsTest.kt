/*
 * Drives the vehicle tool of an encounter started against the stub server, using the steps in
 * VehicleSteps. A plate the server knows opens the form filled from its record, and an unknown
 * plate raises a dialog with three ways out. Edits made through list dialogs and year fields are
 * saved into the encounter, and the passages screen lists the record's passages. Each test checks
 * both the visible views and the encounter view model's data, so a screen that shows the right
 * text but stores nothing still fails.
 */
package br.com.welvitor.encounter.vehicle

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.ui.encounter.vehicle.form.VehicleFragment
import br.com.welvitor.encounter.ui.encounter.vehicle.passage.PassageFragment
import br.com.welvitor.lib.utils.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vehicle jobs of a started encounter: add by plate, a failed search, edit and save, passages. */
@RunWith(RobolectricTestRunner::class)
class VehicleJobsTest {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun foundPlateOpensTheFormFilledFromTheServer() {
        val host = stub.startedEncounter()

        host.addPlate("ABC", "1234")

        host.waitForScreen<VehicleFragment>()
        // The expected values come from the stub's own record for the plate, so the test follows
        // whatever data the stub holds; the !! fails the test at once if it has no such plate.
        val record = stub.server.vehicle("ABC1234")!!
        assertTrue(host.visibleTexts().toString(), "ABC-1234" in host.visibleTexts())
        assertEquals(record["brandModel"].asString, host.overview(R.id.brand_model))
        assertEquals(record["type"].asString, host.overview(R.id.type))
        assertEquals(record["color"].asString, host.overview(R.id.color))
        assertEquals(record["city"].asString, host.overview(R.id.city))
        assertEquals(record["fabricationYear"].asString, host.text(R.id.fabrication_year))
        assertEquals(record["modelYear"].asString, host.text(R.id.model_year))
        assertEquals(record["renavam"].asString, host.text(R.id.renavam))
        assertEquals(record["chassis"].asString, host.text(R.id.chassis))
        assertEquals(record["engineNumber"].asString, host.text(R.id.engine_number))
        assertEquals(record["nameOwner"].asString, host.text(R.id.name_owner))
        assertTrue(host.view<View>(R.id.restriction).isShown)
        assertTrue(host.view<View>(R.id.passages_btn).isShown)
        assertTrue(host.view<View>(R.id.encounters_btn).isShown)
        // The vehicle is already in the encounter while the form is open, before any save.
        assertEquals(listOf("ABC1234"), host.encounterViewModel().data.vehicles.map { it.plate })
    }

    @Test
    fun unknownPlateIsRetriedAddedWithoutSearchOrCancelled() {
        val host = stub.startedEncounter()
        // The dialog's message shows the plate with a space between its halves, while the request
        // path and the stored plate have none.
        val message = host.app.getString(R.string.vehicle_search_failed, "ZZZ 9A99")

        host.addPlate("ZZZ", "9A99")
        host.waitForDialog(message)
        host.pressDialogButton(AlertDialog.BUTTON_POSITIVE)
        // The positive button retries: the stub's log must show the 404 answer for this plate
        // twice, for the first search and the retry, before the same dialog is awaited again.
        host.waitUntil("the second search") { stub.server.log().count { "vehicle/ZZZ9A99 -> 404" in it } == 2 }
        host.waitForDialog(message)

        // Neutral cancels: the dialog closes, the encounter screen is back and no vehicle is kept.
        host.pressDialogButton(AlertDialog.BUTTON_NEUTRAL)
        assertNull(host.dialog)
        assertTrue(host.screen() is EncounterFragment)
        assertTrue(host.encounterViewModel().data.vehicles.isEmpty())

        host.addPlate("ZZZ", "9A99")
        host.waitForDialog(message)
        // Negative adds the plate without its data: the form opens empty and the related count
        // reports that the Sentry source gave no response.
        host.pressDialogButton(AlertDialog.BUTTON_NEGATIVE)
        host.waitForScreen<VehicleFragment>()
        assertEquals("", host.overview(R.id.brand_model))
        assertEquals("", host.text(R.id.name_owner))
        assertEquals(host.app.getString(R.string.source_no_response, "Sentry"), host.text(R.id.related_count))
        assertEquals(listOf("ZZZ9A99"), host.encounterViewModel().data.vehicles.map { it.plate })
    }

    @Test
    fun editedVehicleIsSavedIntoTheEncounter() {
        val host = stub.startedEncounter()
        host.addPlate("BRA", "2E19")
        host.waitForScreen<VehicleFragment>()

        // Each of these four overview fields opens a list dialog, and chooseInDialog taps the row
        // with that label.
        host.click(R.id.brand_model)
        host.chooseInDialog("FOCUS/FORD")
        host.click(R.id.color)
        host.chooseInDialog("AZUL")
        host.click(R.id.type)
        host.chooseInDialog("CAMINHONETE")
        host.click(R.id.city)
        host.chooseInDialog("BELO HORIZONTE - MG")
        host.type(R.id.fabrication_year, "2018")
        host.type(R.id.model_year, "2019")
        host.type(R.id.name_owner, "Marcos Vinícius Rocha")
        host.click(R.id.save_btn)

        host.waitForScreen<EncounterFragment>()
        val saved = host.encounterViewModel().data.vehicles.single()
        assertEquals("BRA2E19", saved.plate)
        assertEquals("FOCUS/FORD", saved.brandModel)
        assertEquals("AZUL", saved.color)
        assertEquals("CAMINHONETE", saved.type)
        assertEquals("BELO HORIZONTE - MG", saved.city)
        assertEquals(2018, saved.fabricationYear)
        assertEquals(2019, saved.modelYear)
        assertEquals("Marcos Vinícius Rocha", saved.nameOwner)
        // The renavam was never typed, so this checks a value kept from the form's opening through
        // the save.
        assertEquals("01234567890", saved.renavam)
    }

    @Test
    fun passagesOfTheVehicleAreListed() {
        val host = stub.startedEncounter()
        host.addPlate("ABC", "1234")
        host.waitForScreen<VehicleFragment>()

        host.click(R.id.passages_btn)

        host.waitForScreen<PassageFragment>()
        val list = host.view<RecyclerView>(R.id.list)
        // childCount counts only the rows laid out, so the comparison covers every passage only
        // while all of them fit on screen.
        val shown = (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            listOf(R.id.date_time, R.id.capture_place, R.id.source).map { row.findViewById<TextView>(it).text.toString() }
        }
        // Each expected row is built the way the list shows it: the capture time through
        // formatDateString, the place as is, and the source inside the R.string.source template;
        // row order counts.
        val expected = stub.server.vehicle("ABC1234")!!["passages"].asJsonArray.map { it.asJsonObject }.map {
            listOf(
                DateTimeUtils.formatDateString(it["captureTime"].asString),
                it["capturePlace"].asString,
                host.app.getString(R.string.source, it["source"].asString)
            )
        }
        assertEquals(expected, shown)
    }
}
