/*
 * Exposes the stored base URL and user login as read-only properties that query
 * EnableAppInfoRepository on every read, so the view model caches nothing.
 */
package br.com.welvitor.encounter.ui

import androidx.lifecycle.ViewModel
import br.com.welvitor.encounter.repository.baseurl.BaseUrl
import br.com.welvitor.encounter.repository.baseurl.EnableAppInfoRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class EnableAppInfoViewModel @Inject constructor(
    private val enableAppInfoRepository: EnableAppInfoRepository
) : ViewModel() {

    val baseUrl: BaseUrl
        get() = enableAppInfoRepository.getBaseUrl()

    val userLogin: String
        get() = enableAppInfoRepository.getUserLogin()
}
