/*
 * Holds the latest cache from the release CacheRepository in LiveData for the UI, starting an
 * update as soon as the view model is created. On each failure it waits one second and starts a
 * fresh update. Attempts therefore repeat until one succeeds or the view model's scope is
 * cancelled.
 */
package br.com.welvitor.encounter.ui.encounter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.welvitor.encounter.model.cache.CacheWrapper
import br.com.welvitor.encounter.repository.cache.CacheRepository
import br.com.welvitor.encounter.repository.cache.CacheUpdate
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@HiltViewModel
class CacheViewModel @Inject constructor(
    @Named("release") private val cacheRepository: CacheRepository
) : ViewModel() {

    private val _cache = MutableLiveData<CacheWrapper>()

    val cache: LiveData<CacheWrapper>
        get() = _cache

    init {
        updateCache()
    }

    private fun updateCache() {
        viewModelScope.launch(Dispatchers.IO) {
            cacheRepository.updateCache().onEach {
                when (it) {
                    CacheUpdate.Failure -> {
                        // The retry launches a new coroutine in viewModelScope, so clearing the
                        // view model also ends the retry loop.
                        delay(1000)
                        updateCache()
                    }
                    is CacheUpdate.Success -> _cache.postValue(it.updatedCache)
                }
            }.launchIn(this)
        }
    }
}
