/*
 * Checks the validation rules behind the vehicle tool against the stub server. The first test
 * feeds the add screen invalid plates, a lower-case classic plate, a Mercosul plate and a repeat.
 * It counts searches in the stub's log to prove that only valid, new plates reach the server. The
 * second test puts refused year pairs through the form's save, then one accepted pair.
 */
package br.com.welvitor.encounter.vehicle

import android.view.View
import br.com.welvitor.encounter.R
import br.com.welvitor.encounter.host.AppHost
import br.com.welvitor.encounter.host.StubServerRule
import br.com.welvitor.encounter.ui.encounter.EncounterFragment
import br.com.welvitor.encounter.ui.encounter.vehicle.add.AddVehicleFragment
import br.com.welvitor.encounter.ui.encounter.vehicle.form.VehicleFragment
import br.com.welvitor.encounter.ui.widget.vehicle.Plate
import java.time.Year
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The rules the vehicle jobs rest on: the plates the add screen takes, the years the form takes. */
@RunWith(RobolectricTestRunner::class)
class VehicleRulesTest {

    @get:Rule
    val stub = StubServerRule()

    /**
     * The plate art is identified by the drawable resource that the first child's background was
     * created from, read through Robolectric's shadow.
     */
    private fun AppHost.plateArt() = shadowOf(view<Plate>(R.id.plate).getChildAt(0).background).createdFromResId

    /**
     * Counts every vehicle search the stub has logged, whatever the answer.
     */
    private fun searches() = stub.server.log().count { "search/vehicle/" in it }

    @Test
    fun addScreenTakesClassicAndMercosulPlatesOnceEach() {
        val host = stub.startedEncounter()

        // invalid: a short first half, and a fifth character outside A-J
        for ((start, end) in listOf("AB" to "1234", "ZZZ" to "9Z99")) {
            host.addPlate(start, end)
            assertTrue(host.screen() is AddVehicleFragment)
            assertTrue(host.view<View>(R.id.invalid_plate).isShown)
            host.pressBack()
        }
        // Neither invalid plate got past the add screen, so the server saw no search.
        assertEquals(0, searches())

        // classic, typed in lower case: searched in upper case
        host.addPlate("abc", "1234")
        host.waitForScreen<VehicleFragment>()
        assertTrue(stub.server.log().any { "search/vehicle/ABC1234 -> 200" in it })
        assertTrue("ABC-1234" in host.visibleTexts())
        assertEquals(R.drawable.plate_bg_classic, host.plateArt())
        host.pressBack()

        // Mercosul
        host.addPlate("BRA", "2E19")
        host.waitForScreen<VehicleFragment>()
        assertTrue("BRA 2E19" in host.visibleTexts())
        assertEquals(R.drawable.plate_bg_mercosul, host.plateArt())
        host.pressBack()

        // already added: a warning and no second search
        host.addPlate("BRA", "2E19")
        host.waitForDialog(host.app.getString(R.string.vehicle_already_added))
        assertTrue(host.screen() is EncounterFragment)
        // Still two: the repeat is caught before any request, and the encounter keeps one entry
        // per plate.
        assertEquals(2, searches())
        assertEquals(listOf("ABC1234", "BRA2E19"), host.encounterViewModel().data.vehicles.map { it.plate })
    }

    @Test
    fun formTakesYearsFrom1800UpToThisYearAndTheNext() {
        val host = stub.startedEncounter()
        host.addPlate("BRA", "2E19")
        host.waitForScreen<VehicleFragment>()
        val year = Year.now().value

        // Each entry is (fabrication to model) to expected message. With this year Y, the refused
        // pairs are Y+1/Y+1, 1799 with no model, Y/Y+2, 1800/1799 and 2015/2014. So fabrication
        // must lie in 1800..Y, model in 1800..Y+1, and fabrication may not exceed model.
        val refused = listOf(
            "${year + 1}" to "${year + 1}" to R.string.vehicle_fabrication_greater_than_current,
            "1799" to "" to R.string.vehicle_fabrication_lower_than_1800,
            "$year" to "${year + 2}" to R.string.vehicle_model_greater_than_next,
            "1800" to "1799" to R.string.vehicle_model_lower_than_1800,
            "2015" to "2014" to R.string.vehicle_fabrication_greater_than_model,
        )
        for ((years, message) in refused) {
            host.type(R.id.fabrication_year, years.first)
            host.type(R.id.model_year, years.second)
            host.click(R.id.save_btn)
            assertEquals(years.toString(), host.app.getString(message), host.text(R.id.invalid_year_text))
            assertTrue(host.screen() is VehicleFragment)
            // A refused save changes nothing: the vehicle keeps the year 2020 it had when the form
            // opened.
            assertEquals(2020, host.encounterViewModel().data.vehicles.single().fabricationYear)
        }

        host.type(R.id.fabrication_year, "$year")
        host.type(R.id.model_year, "${year + 1}")
        host.click(R.id.save_btn)

        host.waitForScreen<EncounterFragment>()
        val saved = host.encounterViewModel().data.vehicles.single()
        assertEquals(year, saved.fabricationYear)
        assertEquals(year + 1, saved.modelYear)
    }
}
