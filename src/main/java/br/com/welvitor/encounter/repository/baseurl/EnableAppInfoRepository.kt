/*
 * Reads the base URL and user login saved in the shared preferences that EnableAppActivity owns,
 * and turns the URL into a BaseUrl result.
 */
package br.com.welvitor.encounter.repository.baseurl

import android.content.Context
import android.content.SharedPreferences
import br.com.welvitor.lib.ui.activity.enableapp.EnableAppActivity

class EnableAppInfoRepository(
  private val context: Context
){
  private val sharedPrefs: SharedPreferences = EnableAppActivity.getMainSharedPreferences(context)

  fun getBaseUrlString(): String? = sharedPrefs.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_BASE_URL, null)

  fun getBaseUrl(): BaseUrl{
    val stringUrl = EnableAppActivity.verifyBaseUrlIntegrity(
     context = context,
     baseUrl = getBaseUrlString()
    )

    // Both a null and an empty string from the integrity check map to Invalid; any other string
    // becomes Valid.
    return if(stringUrl.isNullOrEmpty()) BaseUrl.Invalid else BaseUrl.Valid(stringUrl)
  }

  /**
   * A missing login comes back as an empty string, never null.
   */
  fun getUserLogin(): String = sharedPrefs.getString(EnableAppActivity.SHARED_PREFERENCES_KEY_USER_LOGIN, null).orEmpty()
}
