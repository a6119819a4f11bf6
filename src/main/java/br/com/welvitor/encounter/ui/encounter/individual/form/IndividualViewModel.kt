/*
 * Turns form actions into IndividualEvent values posted on _event, which the screen observes
 * through event. Most methods only wrap their arguments in an event. addTakenPicture also checks
 * the photo file, compresses it on an IO coroutine and then posts AddingPicture followed by
 * PictureAdded. Every event goes through postValue, so the methods may be called from any thread.
 */
package br.com.welvitor.encounter.ui.encounter.individual.form

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.model.encounter.individual.Individual
import br.com.welvitor.encounter.model.encounter.relatedinfo.RelatedInformation
import br.com.welvitor.encounter.network.api.RelatedEncounterDto
import br.com.welvitor.lib.logger.Logger
import br.com.welvitor.lib.util.SingleLiveEvent
import br.com.welvitor.lib.util.image.ImageCompressor
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class IndividualViewModel : ViewModel() {

    companion object {
        private const val TAG = "IndividualViewModel"
    }

    /**
     * Backing stream for every event, exposed only as read-only LiveData so outside code cannot
     * post to it.
     */
    private val _event = SingleLiveEvent<IndividualEvent>()
    val event: LiveData<IndividualEvent>
        get() = _event

    fun openRestrictions(
        relatedInformation: List<RelatedInformation>
    ) {
        // The list is copied into an array because the event is built from an array.
        _event.postValue(IndividualEvent.OpenRestrictions(relatedInformation.toTypedArray()))
    }

    fun openEncounters(
        encounters: List<RelatedEncounterDto>
    ) {
        _event.postValue(IndividualEvent.OpenEncounters(encounters.toTypedArray()))
    }

    fun updateIndividual(individual: Individual) {
        _event.postValue(IndividualEvent.ValidForm(individual))
    }

    fun openCityOfBirth() {
        _event.postValue(IndividualEvent.OpenCityOfBirth)
    }

    fun openDtBirth() {
        _event.postValue(IndividualEvent.OpenDtBirth)
    }

    fun openAddressStreet() {
        _event.postValue(IndividualEvent.OpenAddressStreet)
    }

    fun openAddressNeighborhood() {
        _event.postValue(IndividualEvent.OpenAddressNeighborhood)
    }

    fun openAddressCity() {
        _event.postValue(IndividualEvent.OpenAddressCity)
    }

    fun openCamera() {
        _event.postValue(IndividualEvent.OpenCamera)
    }

    /**
     * message is optional and is passed on unchanged, null included.
     */
    fun openAttach(attach: Attach, message: Int? = null) {
        _event.postValue(IndividualEvent.OpenAttach(attach, message))
    }

    fun setFaceAttach(attachId: String?) {
        _event.postValue(IndividualEvent.ChangeFaceAttach(attachId))
    }

    fun addTakenPicture(picturePath: String?) {
        // A null path ends the call with no event posted.
        if (picturePath == null) {
            return
        }
        val imageFile = File(picturePath)
        // A missing or zero-length file is deleted and no event is posted, so the screen never
        // receives an empty attachment.
        if (!imageFile.exists() || imageFile.length() == 0L) {
            imageFile.delete()
            return
        }

        // Compression and file access run on the IO dispatcher; postValue is needed because this
        // block runs off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            _event.postValue(IndividualEvent.AddingPicture)

            // Compress the image, which also fixes its orientation
            try {
                // A failed compression is only logged; the attach is still built from whatever the
                // file then holds.
                ImageCompressor.compress(imageFile)
            } catch (e: Exception) {
                Logger.e(TAG, "Failed to fix image orientation", e)
            }

            // The attach is created after compression so that it reflects the processed file.
            val attach = Attach.fromFile(imageFile)
            _event.postValue(IndividualEvent.PictureAdded(attach))
        }
    }
}
