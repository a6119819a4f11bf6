/*
 * Passes theme reads and writes straight to ThemeRepository, and BaseActivity reads the theme in
 * onCreate, so a saved theme takes effect when an activity is next created.
 */
package br.com.welvitor.encounter.ui

import androidx.lifecycle.ViewModel
import br.com.welvitor.encounter.repository.theme.Theme
import br.com.welvitor.encounter.repository.theme.ThemeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ThemeViewModel @Inject constructor(
    private val themeRepository: ThemeRepository
) : ViewModel() {

    fun saveTheme(theme: Theme) {
        themeRepository.saveTheme(theme)
    }

    fun getTheme() = themeRepository.getTheme()
}
