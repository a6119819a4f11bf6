/*
 * Backs the vehicle form by turning user actions into VehicleEvent values posted on a single event
 * stream that the screen observes. Most methods just wrap their arguments in an event.
 * updateVehicle checks the vehicle's years and posts either exactly one error or ValidForm.
 * addTakenPicture processes a camera file on the IO dispatcher before posting it as an attachment.
 * postValue is used throughout, so events may be sent from background threads.
 */
package br.com.welvitor.encounter.ui.encounter.vehicle.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.passage.Passage
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.model.encounter.vehicle.Vehicle
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.SingleLiveEvent
import br.com.welvitor.lib.util.image.ImageCompressor
import java.io.File
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VehicleViewModel : ViewModel() {
    private val _event = SingleLiveEvent<VehicleEvent>()
    val event: LiveData<VehicleEvent> get() = _event

    fun openRestrictions(relatedInformation: List<RelatedInformation>) {
        _event.postValue(VehicleEvent.OpenRestrictions(relatedInformation.toTypedArray()))
    }

    fun openPassages(passages: List<Passage>) {
        _event.postValue(VehicleEvent.OpenPassages(passages.toTypedArray()))
    }

    fun openEncounters(encounters: List<RelatedEncounterDto>) {
        _event.postValue(VehicleEvent.OpenEncounters(encounters.toTypedArray()))
    }

    fun showBrandModels() {
        _event.postValue(VehicleEvent.ShowBrandModels)
    }

    fun showTypes() {
        _event.postValue(VehicleEvent.ShowTypes)
    }

    fun showColors() {
        _event.postValue(VehicleEvent.ShowColors)
    }

    fun showCities() {
        _event.postValue(VehicleEvent.ShowCities)
    }

    fun openCamera() {
        _event.postValue(VehicleEvent.OpenCamera)
    }

    fun openAttach(attach: Attach) {
        _event.postValue(VehicleEvent.OpenAttach(attach))
    }

    /**
     * Posts one event: the first failing check ends the method with return, so ValidForm is sent
     * only if every check passes, and a null year skips its own checks.
     */
    fun updateVehicle(vehicle: Vehicle) {
        val now = GregorianCalendar()

        vehicle.fabricationYear?.let {
            when {
                it > now.get(Calendar.YEAR) -> {
                    _event.postValue(VehicleEvent.FabricationGreaterThanCurrentYear())
                    return
                }
                it < 1800 -> {
                    _event.postValue(VehicleEvent.FabricationLowerThan1800())
                    return
                }
            }
        }

        vehicle.modelYear?.let {
            when {
                // The model year may be one ahead of the current year: with current year Y, a
                // model year of Y+1 passes and Y+2 posts ModelGreaterThanNextYear.
                it > now.get(Calendar.YEAR) + 1 -> {
                    _event.postValue(VehicleEvent.ModelGreaterThanNextYear())
                    return
                }
                it < 1800 -> {
                    _event.postValue(VehicleEvent.ModelLowerThan1800())
                    return
                }
            }

            // This cross-check runs only when both years are set; equal years pass, while
            // fabrication 2010 with model 2009 posts FabricationGreaterThanModel.
            vehicle.fabricationYear?.let { fabricationYear ->
                if(fabricationYear > it) {
                    _event.postValue(VehicleEvent.FabricationGreaterThanModel())
                    return
                }
            }
        }
        _event.postValue(VehicleEvent.ValidForm(vehicle))
    }

    fun addTakenPicture(picturePath: String?) {
        if(picturePath == null) return

        val file = File(picturePath)
        // A missing or zero-length file is removed and nothing is posted, so the form never
        // receives an empty attachment.
        if (!file.exists() || file.length() == 0L) {
            file.delete()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            _event.postValue(VehicleEvent.AddingPicture)

            try {
                ImageCompressor.compress(file)
            } catch (e: Exception) {
                Logger.e(TAG, "Failed to compress image", e)
            }

            val attach = Attach.fromFile(file)
            _event.postValue(VehicleEvent.PictureAdded(attach))
        }
    }

    companion object {
        private const val TAG = "VehicleViewModel"
    }
}
