/*
 * Records the last update download in private preferences and fetches the required app version
 * from the API as a flow of states. saveDownload writes the id and version code together, and
 * getLastDownload rebuilds a Download only when both are present. getRequiredVersion returns a
 * cold flow, so each collection calls the API again.
 */
package br.com.welvitor.encounter.repository.update

import android.content.Context
import android.content.SharedPreferences
import br.com.welvitor.encounter.network.api.version.AppVersionApi
import br.com.welvitor.lib.util.DataState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class UpdateRepository(context: Context, private val versionApi: AppVersionApi) {
    private val sharedPrefs: SharedPreferences =
        context.getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE)

    fun saveDownload(update: Update.Download) {
        sharedPrefs.edit()
            .putLong(SHARED_PREFS_KEY_LAST_ID, update.id)
            .putInt(SHARED_PREFS_KEY_LAST_VERSION_CODE, update.versionCode)
            .apply()
    }

    fun getLastDownload(): Update {
        val id = sharedPrefs.getLong(SHARED_PREFS_KEY_LAST_ID, -1)
        val versionCode = sharedPrefs.getInt(SHARED_PREFS_KEY_LAST_VERSION_CODE, -1)
        return when {
            // -1 marks an absent value for both keys, so a stored id or version code equal to -1
            // reads back as NoDownload.
            id != -1L && versionCode != -1 -> Update.Download(id, versionCode)
            else -> Update.NoDownload
        }
    }

    fun getRequiredVersion(): Flow<DataState<Int>> = flow {
        // The catch wraps the API call, so a network failure or a non-numeric response becomes
        // DataState.Error after Loading was emitted.
        try {
            getAppVersion(this)
        } catch (e: Exception) {
            emit(DataState.Error(e))
        }
    }

    private suspend fun getAppVersion(
        flowCollector: FlowCollector<DataState<Int>>,
    ) {
        // Loading goes out before the suspending API call, so collectors can show progress while
        // the request runs.
        flowCollector.emit(DataState.Loading)

        val version = versionApi.get()
        flowCollector.emit(DataState.Success(version))
    }

    companion object {
        private const val SHARED_PREFS_NAME = "self_update"
        private const val SHARED_PREFS_KEY_LAST_ID = "last_id"
        private const val SHARED_PREFS_KEY_LAST_VERSION_CODE = "last_version_code"
    }
}
