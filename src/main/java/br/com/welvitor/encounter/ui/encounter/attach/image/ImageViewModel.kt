/*
 * Resolves an attachment to an image file on disk and publishes the result through a LiveData
 * state. loadImage takes one of two paths: attachments the backup repository reports as local are
 * looked up synchronously on the caller's thread, and all others are downloaded through Glide on
 * the IO dispatcher. Both paths end in setLoaded, the only place a Loaded state is produced, and
 * any exception on either path becomes Failed.
 */
package br.com.welvitor.encounter.ui.encounter.attach.image

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.glide.GlideUrlBuilder
import br.com.welvitor.encounter.model.encounter.Encounter
import br.com.welvitor.encounter.model.encounter.attach.Attach
import br.com.welvitor.encounter.repository.encounter.backup.EncounterBackupRepository
import com.bumptech.glide.Glide
import java.io.File
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ImageViewModel @Inject constructor(
    private val encounterBackupRepository: EncounterBackupRepository,
    private val glideUrlBuilder: GlideUrlBuilder
) : ViewModel() {

    private val _state = MutableLiveData<ImageState>()
    val state: LiveData<ImageState> = _state

    fun loadImage(context: Context, attach: Attach, encounter: Encounter?) {
        if (encounterBackupRepository.isLocalAttach(attach)) {
            try {
                // The encounter is only needed on this path; a null encounter throws at the !!,
                // and like any repository error it is caught below and reported as Failed.
                setLoaded(encounterBackupRepository.getLocalAttachFile(attach, encounter!!))
            } catch (e: Exception) {
                _state.postValue(ImageState.Failed)
            }
        } else {
            loadImageFromCloud(context, attach)
        }
    }

    private fun loadImageFromCloud(context: Context, attach: Attach) {
        // Loading is posted only for downloads, and postValue can replace it with the final state
        // before an observer ever sees it.
        _state.postValue(ImageState.Loading)

        // submit().get() blocks until Glide finishes the download, which is why the call runs on
        // the IO dispatcher.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val file = Glide.with(context)
                    .asFile()
                    .load(glideUrlBuilder.getAttachUrl(attach))
                    .submit()
                    .get()

                setLoaded(file)
            } catch (e: Exception) {
                _state.postValue(ImageState.Failed)
            }
        }
    }

    private fun setLoaded(file: File) {
        // A missing file, or one of length 0, is reported as Failed.
        if (file.exists() && file.length() > 0) {
            _state.postValue(ImageState.Loaded(file))
        } else {
            _state.postValue(ImageState.Failed)
        }
    }
}
